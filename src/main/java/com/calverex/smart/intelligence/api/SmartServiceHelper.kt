/*
 * Whether the app's intelligence (smart service) feature is on: its service is registered
 * (AbsIntelligenceStateService) and says so. Written from its callers (the home menu items, the
 * personal center's health row, the home page).
 */
package com.calverex.smart.intelligence.api

import com.calverex.smart.api.MicroContext

object SmartServiceHelper {
    @JvmStatic
    fun isSupportIntelligence(): Boolean =
        MicroContext.findServiceByInterface<AbsIntelligenceStateService>(AbsIntelligenceStateService::class.java.name)
            ?.isFeatureEnabled() == true
}
