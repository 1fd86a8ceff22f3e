/*
 * Declares Bluetooth connection checks that each take one string, a list of system-connected
 * devices, and a classic-device lookup whose result is delivered through a callback.
 */
package com.calverex.smart.android.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;

import java.util.List;

public interface IThingBTManager {

    boolean isBtConnected(String str);

    boolean isBtConnectedByMac(String str);

    boolean isBtConnectedByNameContain(String str);

    List<BluetoothDevice> getSystemConnectDeviceList();

    void getConnectedClassicDevices(Context context, BluetoothDevicesCallback bluetoothDevicesCallback);
}
