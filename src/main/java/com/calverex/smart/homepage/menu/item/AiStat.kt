/*
 * Sends AI statistic events tagged with a home_top position through AIAssistantEnableService,
 * fetched once on first use. If that service is missing, events are dropped without notice.
 */
package com.calverex.smart.homepage.menu.item

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

object AiStat {

    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        serviceOf(AIAssistantEnableService::class)
    }

    fun aiEvent(eventId: String, businessEventType: String) {
        val extrasEvent = mapOf(
            "position_info" to mapOf(
                "position_type" to "home_top"
            )
        )
        aiAssistantEnableService?.statEvent(eventId, businessEventType, extrasEvent)
    }
}
