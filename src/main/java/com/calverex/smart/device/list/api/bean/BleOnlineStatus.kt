/*
 * A device card's Bluetooth reach: online or offline over BLE, or not a BLE device (NONE).
 */
package com.calverex.smart.device.list.api.bean

enum class BleOnlineStatus {
    BLE_ONLINE,
    BLE_OFFLINE,
    NONE
}
