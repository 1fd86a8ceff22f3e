/*
 * Stand-in for the device SDK's kinds of BLE advertisement; type is the ScanDeviceBean.configType
 * that names each (the pairing kinds of ThingDeviceBlueActiveTypeEnum where one matches).
 */
package com.calverex.smart.android.ble.api

enum class BleConfigType(val type: String) {
    CONFIG_TYPE_SINGLE("SINGLE_BLE"),
    CONFIG_TYPE_WIFI("BLE_WIFI"),
    CONFIG_TYPE_SIG_TOGETHER("SIGMESH_SUB"),
    CONFIG_TYPE_BEACON_MESH("MESH_SUB"),
    CONFIG_TYPE_BEACON("BEACON")
}
