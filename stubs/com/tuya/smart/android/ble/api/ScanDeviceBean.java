/*
 * Part of the device SDK stand-in (com.tuya, not served): a device found by a BLE scan, the newer
 * SDK's advertisement with setters for what it holds as fields.
 */
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean extends com.calverex.smart.android.ble.api.ScanDeviceBean {
    public void setId(String id) {
        this.id = id;
    }

    /** The broadcast's flag bits (bit 2: a shared device). */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
