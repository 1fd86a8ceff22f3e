/* Stand-in for the camera SDK's listener of one camera's device changes (MqttIPCCameraDeviceManager's). */
package com.calverex.smart.android.camera.sdk.callback;

public interface OnDeviceChangedListener {
    void onDeviceDpUpdate(String dpCode);

    void onDeviceInfoUpdate();

    void onDeviceNetworkStatusChanged(boolean online);

    void onDeviceRemoved();

    void onDeviceStatusChanged(boolean online);
}
