/* Stand-in for the device SDK's firmware upgrade listener: the upgrade of a firmware (its type) fails, moves on or ends. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.OTAErrorMessageBean;

public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean);

    void onProgress(int otaType, int progress);

    void onTimeout(int otaType);

    void onStatusChanged(int otaType, int status);
}
