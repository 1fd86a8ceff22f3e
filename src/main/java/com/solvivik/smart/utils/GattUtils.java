/*
 * Finds a GATT characteristic, and a descriptor of it, among a connected device's discovered
 * services; null when the service, characteristic or descriptor is not there.
 */
package com.solvivik.smart.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class GattUtils {
    private static GattUtils instance;

    public static synchronized GattUtils getInstance() {
        if (instance == null) {
            instance = new GattUtils();
        }
        return instance;
    }

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID charUuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(charUuid);
    }

    public static BluetoothGattDescriptor getDescriptor(BluetoothGatt gatt, UUID serviceUuid, UUID charUuid, UUID descriptorUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, serviceUuid, charUuid);
        return characteristic == null ? null : characteristic.getDescriptor(descriptorUuid);
    }
}
