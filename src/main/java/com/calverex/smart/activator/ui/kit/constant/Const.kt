/*
 * Shared constants and the default scan types for Bluetooth discovery.
 */
package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.android.ble.api.ScanType

const val EMPTY_STRING = ""

/**
 * Builds a new mutable list on every call, in this fixed order.
 */
fun getBlueScanDefaultTypeList(): List<ScanType> {
    return arrayListOf(ScanType.MESH, ScanType.SIG_MESH, ScanType.SINGLE, ScanType.THING_BEACON)
}

const val SCAN_EXT_BEACON_BROADCAST_ENABLED = "beacon_broadcast_enabled"
