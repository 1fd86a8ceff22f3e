/*
 * Stand-in for the device SDK's classic Bluetooth state of a device: its Bluetooth address and
 * whether the phone is bonded (paired) with it.
 */
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public boolean pair;
}
