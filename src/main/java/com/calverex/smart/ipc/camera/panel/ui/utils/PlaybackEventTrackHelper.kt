/*
 * Sends event-selection analytics for the SD card and cloud playback pages through
 * CameraEventSelectedTrack, tagging each report "auto" or "manual". Automatic reports are dropped
 * when the caller passes pageVisible as false.
 */
package com.calverex.smart.ipc.camera.panel.ui.utils

import com.calverex.smart.ipc.panel.api.CameraEventSelectedTrack

object PlaybackEventTrackHelper {
    const val PAGE_NAME_SDCARD = "sdcard"
    const val PAGE_NAME_CLOUD = "cloud"

    @JvmStatic
    @JvmOverloads
    fun reportEventSelectedAutomatically(devId: String?, pageName: String, eventKey: String? = null, pageVisible: Boolean = true) {
        if (!pageVisible) {
            return
        }
        CameraEventSelectedTrack.report(devId, pageName, "auto", eventKey)
    }

    @JvmStatic
    fun reportEventSelectedManually(devId: String?, pageName: String) {
        CameraEventSelectedTrack.report(devId, pageName, "manual")
    }

    interface PageVisibleChecker {
        fun isVisible(): Boolean
    }
}
