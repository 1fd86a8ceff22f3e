package com.calverex.smart.activator.home.entrance.autoscan.itemview

/** The blocks of the auto-scan area (AbsAutoScanItemView.getType). */
enum class AutoScanScanItemType {
    BLUETOOTH_PERMISSION_TYPE,
    WIFI_PERMISSION_TYPE,
    BLE_SEARCH_ITEM,
    SEARCH_DEVICE_SUCCESS_ITEM,
    SEARCH_DEVICE_FAILURE_ITEM
}
