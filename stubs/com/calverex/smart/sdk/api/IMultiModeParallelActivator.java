/*
 * Stand-in for the device SDK's batch (parallel) BLE + Wi-Fi pairing: the network and home
 * (config), the devices (append/remove), the listener, start and stop.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;

public interface IMultiModeParallelActivator {
    void config(MultiModeActivatorConfig config);

    void appendDevice(ScanDeviceBean device);

    void removeDevice(String uuid);

    void addMultiModeParallelListener(IMultiModeParallelListener listener);

    void startConfigWifi();

    void stopConfigWifi();
}
