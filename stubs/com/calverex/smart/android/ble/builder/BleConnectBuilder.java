/* Stand-in for the device SDK's request to connect one Bluetooth device: its id and scan time. */
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private int scanTimeout;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }
}
