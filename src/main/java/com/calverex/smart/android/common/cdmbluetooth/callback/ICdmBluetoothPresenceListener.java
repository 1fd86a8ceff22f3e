/* Told of an associated device's presence (CdmBleManager): near or gone, connected or not, its signal, errors. */
package com.calverex.smart.android.common.cdmbluetooth.callback;

public interface ICdmBluetoothPresenceListener {
    void onDeviceAppeared(String address, String name, int rssi);

    void onDeviceDisappeared(String address, String name);

    void onDeviceConnected(String address, String name);

    void onDeviceDisconnected(String address, String name);

    void onDeviceRssiChanged(String address, int rssi);

    void onError(String address, String error);
}
