/*
 * Decides whether a device or bundle is a panel by checking that devType equals 3. isPanel also
 * requires GZLWrapper.hasPanelBean to hold for the given ids.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLPanelUtils {

    @JvmStatic
    fun isPanel(deviceId: String?, groupId: Long?, devType: Int?): Boolean =
        GZLWrapper.hasPanelBean(deviceId, groupId) && devType != null && 3 == devType

    @JvmStatic
    fun isPanelType(bundle: Bundle): Boolean {
        if (!bundle.containsKey("devType")) return false
        return 3 == bundle.getInt("devType")
    }
}
