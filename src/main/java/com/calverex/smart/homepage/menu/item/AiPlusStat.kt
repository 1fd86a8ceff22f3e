/*
 * Reports AI upgrade-button events from the home top bar through an AIAssistantEnableService
 * fetched on first use, optionally tagged with a random tracking id.
 */
package com.calverex.smart.homepage.menu.item

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

object AiPlusStat {

    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        serviceOf(AIAssistantEnableService::class)
    }

    fun aiEvent(eventId: String, businessEventType: String, utmRtId: String = "") {
        // The map is mutable so that utm_rtid can be added; the default empty utmRtId leaves that
        // key out.
        val extrasEvent = mutableMapOf<String, Any>(
            "position_info" to mapOf(
                "position_type" to "home_top"
            ),
            "utm_medium" to "home_upgrade_btn"
        )
        if (utmRtId.isNotEmpty()) {
            extrasEvent["utm_rtid"] = utmRtId
        }
        aiAssistantEnableService?.statEvent(eventId, businessEventType, extrasEvent)
    }

    /**
     *  Generates a random 16-character utmRtId of lowercase letters and digits
     */
    fun getUtmRTid(): String {
        // Draws 16 times from 36 characters with repeats allowed, giving 36^16 possible ids.
        val chars = ('a'..'z') + ('0'..'9')
        return (1..16)
            .map { chars.random() }
            .joinToString("")
    }
}
