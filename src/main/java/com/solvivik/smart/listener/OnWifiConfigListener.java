/*
 * Two-outcome callback: an error code with a message, or a DeviceBean on success.
 */
package com.solvivik.smart.listener;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnWifiConfigListener {
    void onError(String errorCode, String errorMsg);

    void onSuccess(DeviceBean deviceBean);
}
