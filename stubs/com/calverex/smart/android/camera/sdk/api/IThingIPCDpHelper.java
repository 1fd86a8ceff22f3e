/* Stand-in for the camera SDK's data point helper of one camera (StandInIPCDpHelper). */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDpHelper {
    /** Hears the device's data points, state and removal while the listener lives. */
    void addWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    void removeWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    /** Sends one data point's value to the camera. */
    void publishDps(String dpCode, Object value, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Whether the camera has the data point. */
    boolean querySupportByDPCode(String dpCode);

    /** The data point's value as the type asked for; null when the camera has none. */
    <T> T getCurrentValue(String dpCode, Class<T> type);

    void onDestroy();

    /** Hears the device's data points (each update by its code), state and removal while the helper lives. */
    default void addDevListener(com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener listener) {
        addWeakRefDevListener(new com.calverex.smart.sdk.api.IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                com.alibaba.fastjson.JSONObject dps = com.alibaba.fastjson.JSON.parseObject(dpStr);
                if (dps != null) for (String code : dps.keySet()) listener.onDeviceDpUpdate(code);
            }

            @Override
            public void onRemoved(String devId) {
                listener.onDeviceRemoved();
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                listener.onDeviceStatusChanged(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {
                listener.onDeviceNetworkStatusChanged(online);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                listener.onDeviceInfoUpdate();
            }
        });
    }

    /** Whether the camera takes data points while it is offline (kept for it until it comes back); the stand-in's cameras do not. */
    default boolean isSupportDPOffline() {
        return false;
    }

    default void publishDPForOfflineDp(String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
        callback.onError("-1", "the camera takes no data points while offline");
    }
}
