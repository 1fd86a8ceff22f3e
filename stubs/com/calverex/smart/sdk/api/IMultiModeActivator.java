/*
 * Stand-in for the device SDK's multi-mode (BLE, then Wi-Fi) pairing, and its BLE-only pairing.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder;

public interface IMultiModeActivator {
    void startActivator(MultiModeActivatorBean bean, IExtMultiModeActivatorListener listener);

    /** The same run for a listener that doesn't hear pauses. */
    default void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        startActivator(bean, new IExtMultiModeActivatorListener() {
            @Override
            public void onSuccess(com.calverex.smart.sdk.bean.DeviceBean device) {
                listener.onSuccess(device);
            }

            @Override
            public void onFailure(int code, String msg, Object handle) {
                listener.onFailure(code, msg, handle);
            }

            @Override
            public void onActivatorStatePauseCallback(com.calverex.smart.sdk.bean.PauseStateData stateData) {
            }
        });
    }

    void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    /** Hands the network to a bound device (bean.devId) over its BLE link. */
    void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void stopActivator(String uuid);

    void queryDeviceConfigState(MultiModeQueryBuilder query, com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.ble.api.WiFiInfo>> callback);

    void connectAndQueryWifiList(MultiModeQueryBuilder query, com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.ble.api.WiFiInfo>> callback);

    boolean resumeActivator(com.calverex.smart.sdk.bean.ResumeActivatorBean bean);
}
