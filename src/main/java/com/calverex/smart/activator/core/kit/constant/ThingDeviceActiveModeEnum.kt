/*
 * The activation modes of the activator core kit: one per pairing path, each run by its use case
 * (ThingDeviceActiveManager picks it from the builder's activeModel).
 */
package com.calverex.smart.activator.core.kit.constant

enum class ThingDeviceActiveModeEnum {
    EZ, AP, STATIC_IP_AP, QC, QC_NO_WIFI, WN, SUB, NB, INFRARED, GPRS, QR, SINGLE_BLE, BLE_WIFI,
    BLE_WIFI_BLE_FIRST, BLE_WIFI_BATCH, MULT_MODE, REPLACE_PID_MULT_MODE, MULT_BLE, BLE_WIRED,
    BLE_CAT1, BT_QRCODE, MESH_GW, MESH_SUB, SIGMESH_SUB, ZIGBEE_SUB, LIGHTNING, FREE_PASS, GW_ROUTER,
    EZ_NO_BIND, VIRTUAL, THING_LINK, DIRECT_CONNECTION, ROUTER_BROADBAND, MATTER, MATTER_DISCOVERY,
    BEACON, THING_4G_GW, SPP_WIFI
}
