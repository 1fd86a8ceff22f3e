/* Stand-in for the device SDK's listener of a home's devices' state. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeDeviceStatusListener {
    void onDeviceDpUpdate(String devId, String dpStr);

    void onDeviceStatusChanged(String devId, boolean online);

    void onDeviceInfoUpdate(String devId);
}
