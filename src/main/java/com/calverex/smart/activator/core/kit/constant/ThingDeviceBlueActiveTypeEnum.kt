/*
 * How a device found by its BLE broadcast is paired: BLE alone, BLE then Wi-Fi (or wired, or 4G),
 * as a mesh gateway or sub-device, as a Zigbee sub-device, or by lightning.
 */
package com.calverex.smart.activator.core.kit.constant

enum class ThingDeviceBlueActiveTypeEnum {
    SINGLE_BLE,
    BLE_WIFI,
    BLE_WIRED,
    BLE_WIFI_BLE_FIRST,
    BLE_CAT1,
    MULT_BLE,
    MULT_MODE,
    MESH_GW,
    MESH_SUB,
    SIGMESH_SUB,
    ZIGBEE_SUB,
    LIGHTNING
}
