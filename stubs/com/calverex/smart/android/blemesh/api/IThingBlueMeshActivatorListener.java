/*
 * Stand-in for the device SDK's BLE mesh pairing listener: each device (by mac) paired or failed,
 * then the end of the run.
 */
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshActivatorListener {
    void onSuccess(String mac, DeviceBean deviceBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
