/* Part of the device SDK stand-in (com.tuya, not served): the kinds of BLE advertisement a scan looks for. */
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE, SINGLE_QR, MESH, SIG_MESH, NORMAL, TY_BEACON
}
