/*
 * Stand-in for the device SDK's Matter commissioning callback.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface MatterActivatorCallback {
    void onError(String errorCode, String errorMessage);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);

    void onActivatorSuccess(DeviceBean result);
}
