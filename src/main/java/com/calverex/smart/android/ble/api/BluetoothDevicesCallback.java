/*
 * Hears the classic Bluetooth devices the system has connected (IThingBTManager).
 */
package com.calverex.smart.android.ble.api;

public interface BluetoothDevicesCallback {
}
