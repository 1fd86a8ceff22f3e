/*
 * Stand-in for the device SDK's business properties of a device: its Bluetooth capability bits
 * (a decimal number; ThingBleUtil reads them).
 */
package com.calverex.smart.home.sdk.bean;

public class DeviceBizPropBean {
    public String bluetoothCapability;

    public String getBluetoothCapability() {
        return bluetoothCapability;
    }

    public void setBluetoothCapability(String bluetoothCapability) {
        this.bluetoothCapability = bluetoothCapability;
    }
}
