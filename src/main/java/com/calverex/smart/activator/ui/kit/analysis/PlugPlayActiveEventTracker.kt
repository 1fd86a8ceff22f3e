/*
 * Uploads analytics events for the Wi-Fi list and Wi-Fi error steps of device activation. The
 * singleton holds the current device context. bindCurrentDevice sets that context,
 * markPlugPlayActivated and updateWifiCount change it, and clearContext resets it. Each track
 * method starts from baseParams, which gives that context plus two values from the upload kit,
 * adds its own fields and passes the map to upload. Because every event reads the stored context,
 * bindCurrentDevice should be called before tracking so that uuid and dev_id are attached.
 */
package com.calverex.smart.activator.ui.kit.analysis

import android.util.Log

object PlugPlayActiveEventTracker {

    private const val TAG = "PlugPlayActiveEvent"

    /**
     * Event IDs handed to the upload kit: one for each track method.
     */
    private const val EVENT_INITIAL_WIFI_LIST_ACTION = "thing_Hveh6zM8bW7DOYbJOHAD1x70vhZhdvFT"
    private const val EVENT_WIFI_ERROR_ACTION = "thing_Eg5XkOfMD02aPnGRRXbLbZSq5E4RcYnB"
    private const val EVENT_WIFI_LIST_RESULT = "thing_al0osz5eDNbIEpQmkmKwzvg9h1pm703h"

    /**
     * Source, action and error-type values below are plain strings that callers pass in. The track
     * methods do not check them against these constants.
     */
    const val SOURCE_INITIAL_WIFI_LIST = "initial_wifi_list"
    const val SOURCE_WRONG_PASSWORD_ALERT = "wrong_password_alert"
    const val SOURCE_EMPTY_WIFI_LIST_ALERT = "empty_wifi_list_alert"
    const val SOURCE_WIFI_LIST = "wifi_list"
    const val SOURCE_ROUTER_ERROR_WIFI_LIST = "router_error_wifi_list"
    const val SOURCE_WIFI_ALERT = "wifi_alert"
    const val SOURCE_MANUAL_INPUT = "manual_input"
    const val SOURCE_REFRESH = "refresh"
    const val SOURCE_INITIAL = "initial"

    const val ACTION_SHOW = "show"
    const val ACTION_SHOW_EMPTY = "show_empty"
    const val ACTION_RESELECT_WIFI = "reselect_wifi"
    const val ACTION_REINPUT_PASSWORD = "reinput_password"
    const val ACTION_SKIP_WIFI = "skip_wifi"
    const val ACTION_SELECT_WIFI = "select_wifi"
    const val ACTION_MANUAL_INPUT = "manual_input"
    const val ACTION_WIFI_INFO_SUBMIT = "wifi_info_submit"
    const val ACTION_REFRESH = "refresh"
    const val ACTION_CLOSE = "close"
    const val ACTION_CLOSE_CONFIRM = "close_confirm"
    const val ACTION_CLOSE_CANCEL = "close_cancel"

    const val ERROR_TYPE_DHCP_ERROR = "dhcp_error"
    const val ERROR_TYPE_WRONG_PASSWORD = "wrong_password"
    const val ERROR_TYPE_CONFIG_INFO_ERROR = "config_info_error"
    const val ERROR_TYPE_ROUTER_NOT_FOUND = "router_not_found"
    const val ERROR_TYPE_ROUTER_CONNECT_FAILED = "router_connect_failed"
    const val ERROR_TYPE_OTHER = "other"
    const val ERROR_TYPE_WIFI_LIST_SCAN_FAILED = "wifi_list_scan_failed"

    private var currentUuid: String? = null

    private var currentDevId: String? = null

    private var currentDeviceType: Int = 0

    private var currentSupportPlugPlay: Boolean = false

    private var currentSupportSchemaPreconfig: Boolean = false

    private var currentPlugPlayActivated: Boolean = false

    /**
     * Only the Wi-Fi count is volatile; the other context fields are plain vars.
     */
    @Volatile
    private var currentWifiCount: Int = 0

    /**
     * Each call resets the plug-and-play activated flag and the Wi-Fi count, so a newly bound
     * device never inherits them from the previous one. JvmOverloads gives Java callers the
     * shorter forms that use the defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun bindCurrentDevice(
        uuid: String?,
        devId: String? = null,
        deviceType: Int = 0,
        supportPlugPlay: Boolean = false,
        supportSchemaPreconfig: Boolean = false
    ) {
        currentUuid = uuid
        currentDevId = devId
        currentDeviceType = deviceType
        currentSupportPlugPlay = supportPlugPlay
        currentSupportSchemaPreconfig = supportSchemaPreconfig
        currentPlugPlayActivated = false
        currentWifiCount = 0
    }

    @JvmStatic
    fun clearContext() {
        currentUuid = null
        currentDevId = null
        currentDeviceType = 0
        currentSupportPlugPlay = false
        currentSupportSchemaPreconfig = false
        currentPlugPlayActivated = false
        currentWifiCount = 0
    }

    /**
     * Also forces support_schema_preconfig to true. A null or empty devId keeps the previously
     * bound dev_id.
     */
    @JvmStatic
    fun markPlugPlayActivated(devId: String?) {
        currentPlugPlayActivated = true
        currentSupportSchemaPreconfig = true
        if (!devId.isNullOrEmpty()) {
            currentDevId = devId
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackInitialWifiListAction(
        action: String,
        source: String,
        wifiIndex: Int? = null
    ) {
        val params = baseParams()
        params["action"] = action
        params["source"] = source
        // wifi_count is the last stored count, not a value passed to this call. wifi_index is
        // added only when given.
        params["wifi_count"] = currentWifiCount
        if (wifiIndex != null) {
            params["wifi_index"] = wifiIndex
        }
        upload(EVENT_INITIAL_WIFI_LIST_ACTION, params)
    }

    @JvmStatic
    @JvmOverloads
    fun trackWifiErrorAction(
        source: String,
        action: String,
        errorType: String? = null,
        errorCode: String? = null,
        errorDomain: String? = null,
        scanErrorCode: String? = null,
        scanErrorDomain: String? = null
    ) {
        val params = baseParams()
        params["source"] = source
        params["action"] = action
        params["wifi_count"] = currentWifiCount
        // Null and empty strings are treated alike: the key is left out of the event instead of
        // being sent empty.
        if (!errorType.isNullOrEmpty()) {
            params["error_type"] = errorType
        }
        if (!errorCode.isNullOrEmpty()) {
            params["error_code"] = errorCode
        }
        if (!errorDomain.isNullOrEmpty()) {
            params["error_domain"] = errorDomain
        }
        if (!scanErrorCode.isNullOrEmpty()) {
            params["scan_error_code"] = scanErrorCode
        }
        if (!scanErrorDomain.isNullOrEmpty()) {
            params["scan_error_domain"] = scanErrorDomain
        }
        upload(EVENT_WIFI_ERROR_ACTION, params)
    }

    @JvmStatic
    @JvmOverloads
    fun trackWifiListScanResult(
        source: String,
        success: Boolean,
        wifiCount: Int,
        errorCode: String? = null,
        errorDomain: String? = null
    ) {
        // Only a successful scan updates the stored count. A failed scan reporting 5 still uploads
        // 5 here but leaves the stored count for later events unchanged.
        if (success) {
            updateWifiCount(wifiCount)
        }
        val params = baseParams()
        params["source"] = source
        params["success"] = success
        // A negative count is sent as 0; for example, -1 becomes 0, the same clamp that
        // updateWifiCount applies.
        params["wifi_count"] = if (wifiCount < 0) 0 else wifiCount
        if (!errorCode.isNullOrEmpty()) {
            params["error_code"] = errorCode
        }
        if (!errorDomain.isNullOrEmpty()) {
            params["error_domain"] = errorDomain
        }
        upload(EVENT_WIFI_LIST_RESULT, params)
    }

    @JvmStatic
    fun updateWifiCount(count: Int) {
        currentWifiCount = if (count < 0) 0 else count
    }

    private fun baseParams(): MutableMap<String, Any> {
        // linkedMapOf keeps insertion order, so base keys come before the event's own keys.
        val params = linkedMapOf<String, Any>()
        currentUuid?.takeIf { it.isNotEmpty() }?.let {
            params["uuid"] = it
        }
        currentDevId?.takeIf { it.isNotEmpty() }?.let {
            params["dev_id"] = it
        }
        // These four keys are always present, even after clearContext, when they carry 0 and
        // false.
        params["device_type"] = currentDeviceType
        params["support_plugplay"] = currentSupportPlugPlay
        params["support_schema_preconfig"] = currentSupportSchemaPreconfig
        params["plugplay_activated"] = currentPlugPlayActivated

        // The route id and entry type are read from the upload kit on every event and are left out
        // when null or empty.
        val eventUploadKit = ThingActivatorEventPointsUploadKit.getInstance()
        eventUploadKit.getCurrentRtId()?.takeIf { it.isNotEmpty() }?.let {
            params["utm_rtid"] = it
        }
        eventUploadKit.getCurrentEntranceType()?.takeIf { it.isNotEmpty() }?.let {
            params["activatorEntryType"] = it
        }
        return params
    }

    private fun upload(eventId: String, params: Map<String, Any>) {
        // Any exception from the upload kit is caught and logged at debug level, so tracking never
        // throws to the caller.
        runCatching {
            ThingActivatorEventPointsUploadKit.getInstance().eventUpload(eventId, params)
        }.onFailure {
            Log.d(TAG, "upload event $eventId failed: ${it.message}")
        }
    }
}
