/*
 * The pairing flow's tracking data (category and link mode of what is being paired): it goes to
 * the activator's analytics events.
 */
package com.calverex.smart.activator.ui.kit

import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit

object ThingDataTrackManager {

    @JvmStatic
    fun uploadTrackData(params: Map<String, Any>) {
        ThingActivatorEventPointsUploadKit.getInstance().eventUpload("activator_track", params)
    }
}
