/*
 * Stand-in for the device SDK's BLE pairing listener: paired, or failed (code, message and the
 * failure's data).
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBleActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
