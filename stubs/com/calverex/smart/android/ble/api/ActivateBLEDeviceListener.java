/*
 * Stand-in for the device SDK's listener of a batch beacon pairing: each device paired or failed,
 * then the end of the batch.
 */
package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ActivateBLEDeviceListener {
    void onActivateSuccess(String uuid, DeviceBean deviceBean);

    void onActivateFail(String uuid, String code, String msg);

    void onFinish();
}
