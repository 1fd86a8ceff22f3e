/*
 * Records which of location, BLE and nearby-device permissions a prompt requests; all default to
 * false.
 */
package com.calverex.smart.device.list.block

data class PermissionRequestState(
    val location: Boolean = false,
    val ble: Boolean = false,
    val nearby: Boolean = false
)
