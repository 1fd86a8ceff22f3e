/*
 * The kind of Bluetooth device a companion-device association is for: classic or low energy.
 * Written from CdmBleManager.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

public enum CdmBleDeviceType {
    CLASSIC, BLE
}
