/*
 * Process-wide singleton holding a device id, group id and intent until clear resets them to an
 * empty string, -1 and null.
 */
package com.calverex.smart.device_detail.model

import android.content.Intent
import com.calverex.smart.panel.utils.RedDotVisibleHelper

/**
 * Singleton holding the device detail state shared between screens.
 */

object DeviceDetailInfoModel {
    var devId: String? = ""
    var groupId: Long? = -1
    var intent: Intent? = null

    fun clear(){
        devId = ""
        groupId = -1
        intent = null
    }

    /**
     * Sets the helper's device id first, so the red-dot status read next refers to devId.
     */
    fun getRedDotCurrentState(devId: String): Boolean {
        var redDotVisible =  RedDotVisibleHelper
        redDotVisible.deviceId = devId
        return redDotVisible.getCurrentPidRedDotStatus()
    }
}
