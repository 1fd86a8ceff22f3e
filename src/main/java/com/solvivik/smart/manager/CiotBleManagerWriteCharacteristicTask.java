/*
 * Asks gatt to write characteristic and logs whether the write was started. Both fields must be
 * set before run, and the write's result arrives later through the GATT callback's
 * onCharacteristicWrite.
 */
package com.solvivik.smart.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

public class CiotBleManagerWriteCharacteristicTask implements Runnable {
    public BluetoothGattCharacteristic characteristic;
    public BluetoothGatt gatt;

    @Override
    public void run() {
        if (gatt.writeCharacteristic(characteristic)) {
            Log.d(CiotBleManager.TAG, "writeCharacteristic initiated successfully");
        } else {
            Log.e(CiotBleManager.TAG, "Failed to initiate writeCharacteristic");
        }
    }
}
