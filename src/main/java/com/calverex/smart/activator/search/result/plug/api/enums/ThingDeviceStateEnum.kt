/*
 * Where a row of the search result list stands: scanned, ready to add, adding (with progress),
 * warned, failed, to retry (or to retry with other Wi-Fi), or added.
 */
package com.calverex.smart.activator.search.result.plug.api.enums

enum class ThingDeviceStateEnum {
    SCAN_STATE,
    DEVICE_ADD_STATE,
    DEVICE_LOADING_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_PROCESSING_STATE,
    WARNING_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE,
    DEVICE_WIFI_RETRY_STATE,
    DEVICE_COMPLETE_STATE
}
