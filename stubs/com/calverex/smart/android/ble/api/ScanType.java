/*
 * Stand-in for the device SDK's BLE scan kinds: the advertising types a scan looks for.
 */
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    SINGLE_QR,
    MESH,
    SIG_MESH,
    THING_BEACON
}
