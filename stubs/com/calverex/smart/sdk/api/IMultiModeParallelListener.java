/*
 * Stand-in for the device SDK's listener of a batch (parallel) BLE + Wi-Fi pairing.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeParallelListener {
    void onStartConfig(String uuid);

    void onSuccess(DeviceBean deviceBean);

    void onError(String uuid, String errorCode, String errorMsg);
}
