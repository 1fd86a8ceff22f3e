/*
 * The activator's analytics events: each event (its id and parameters) goes to the log. No
 * analytics service reaches this build, and no page sets a pairing route (rtId) or entrance yet.
 */
package com.calverex.smart.activator.ui.kit.analysis

import com.calverex.smart.android.common.utils.L

class ThingActivatorEventPointsUploadKit private constructor() {

    fun getCurrentRtId(): String? = null

    fun getCurrentEntranceType(): String? = null

    /** The entrance the pairing started from (e.g. "panel"). */
    fun eventEntryTypeUpload(entryType: String) {
        L.i(TAG, "entry $entryType")
    }

    fun eventUpload(eventId: String, params: Map<String, Any>) {
        L.i(TAG, "event $eventId $params")
    }

    fun eventUpload(eventId: String) = eventUpload(eventId, emptyMap())

    /** The QR-code page's help link was tapped, in the link mode (ConfigModeEnum's type). */
    fun clickQrcodePageHelp(linkMode: Int) {
        eventUpload("qrcode_page_help", mapOf("linkMode" to linkMode))
    }

    /** The nearby discovery's pop-up screen was shown. */
    fun discoverPopWindowExpose() {
        eventUpload("discover_pop_window_expose")
    }

    /** The hotspot guide was skipped: 1 if a device hotspot is around, 0 if none, 2 if not scanned. */
    fun apPageApInAroundWifi(state: Int) {
        eventUpload("ap_page_ap_in_around_wifi", mapOf("state" to state))
    }

    /** The pairing assistant's entry was tapped. */
    fun trackPairingAssistantEntry() {
        eventUpload("pairing_assistant_entry")
    }

    companion object {
        private const val TAG = "ActivatorEvent"
        private val INSTANCE = ThingActivatorEventPointsUploadKit()

        @JvmStatic
        fun getInstance(): ThingActivatorEventPointsUploadKit = INSTANCE
    }
}
