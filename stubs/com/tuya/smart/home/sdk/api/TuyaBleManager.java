/* Stand-in for the device SDK's BLE manager (com.tuya, not served): no radio reaches a device here, so nothing connects. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;

public class TuyaBleManager {
    public void connectBleDevice(List<BleConnectBuilder> builders) {
    }

    /** Stops a BLE pairing by the device's uuid: none runs over a radio here. */
    public void stopBleConfig(String uuid) {
    }
}
