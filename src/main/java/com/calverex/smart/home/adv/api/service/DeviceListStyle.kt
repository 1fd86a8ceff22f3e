/*
 * Two display styles for device lists, read and set through AbsWholeHouseService.
 */
package com.calverex.smart.home.adv.api.service

/**
 * Device list display style.
 */
enum class DeviceListStyle {
    GRID, LIST
}
