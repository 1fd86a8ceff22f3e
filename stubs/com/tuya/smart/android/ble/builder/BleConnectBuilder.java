/* Stand-in for the device SDK's BLE connection request (com.tuya, not served): the device and whether to connect by itself. */
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private boolean autoConnect;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public BleConnectBuilder setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }
}
