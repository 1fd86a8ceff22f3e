/* Part of the device SDK stand-in (com.tuya, not served): the end of a BLE (and Wi-Fi) pairing run. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
