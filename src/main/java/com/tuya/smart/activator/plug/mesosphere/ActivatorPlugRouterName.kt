/*
 * Lists the page routes a caller can ask the mesosphere service for. Each constant carries its
 * string id, and getViewContainer takes these constants rather than raw strings.
 */
package com.tuya.smart.activator.plug.mesosphere

enum class ActivatorPlugRouterName(val router: String) {
    DEVICELIST("device-list"),
    AUTOSCAN("auto-scan"),
    SEARCH_ACTIVE_RESULT_LIST("search-active-result-list"),
    ACTIVE_FAILURE("active-failure"),
    CONNECT_CLOUD_ACTIVE("conect_cloud_active"),
    SEARCH_RESULT("search-result"),
    DEVICE_DISCOVER("device-discover"),
    DEVICE_GUIDE("device-guide"),
    WIFI_RESET("wifi-reset"),
    INPUT_WIFI("activator-input-wifi"),
    HOME_ENTRANCE("activator-home-entrance"),
    PANEL_SEARCH("activator-panel-search"),
    SCAN_QRCODE("activator-scan-qrcode")
}
