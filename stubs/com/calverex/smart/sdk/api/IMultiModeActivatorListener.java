/*
 * Stand-in for the device SDK's multi-mode pairing listener: paired, or failed (code, message and
 * the failure's data).
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean device);

    void onFailure(int code, String msg, Object handle);
}
