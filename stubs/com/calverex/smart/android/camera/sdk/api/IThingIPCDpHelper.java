/* Stand-in for the camera SDK's data point helper of one camera; the stand-in IPC plugin serves none. */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDpHelper {
    /** Hears the device's data points, state and removal while the listener lives. */
    void addWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    void removeWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener);

    /** Hears the device's data points (each update names its code), state and removal. */
    void addDevListener(com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener listener);

    /** The current value of one data point, as the type given (null when the camera has none). */
    <T> T getCurrentValue(String dpCode, Class<T> type);

    /** Sends one data point's value to the camera. */
    void publishDps(String dpCode, Object value, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Whether the camera has the data point. */
    boolean querySupportByDPCode(String dpCode);

    void onDestroy();
}
