/* Stand-in for the device SDK's answer with a device's firmwares. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> list);

    void onFailure(String code, String error);
}
