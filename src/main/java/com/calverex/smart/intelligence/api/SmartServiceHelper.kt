package com.calverex.smart.intelligence.api

import com.calverex.smart.common.ktx.serviceOf

/** Whether the app has the intelligence service (written from the home menu items, the energy and health entries). */
object SmartServiceHelper {
    @JvmStatic
    fun isSupportIntelligence(): Boolean = serviceOf(AbsIntelligenceStateService::class) != null
}
