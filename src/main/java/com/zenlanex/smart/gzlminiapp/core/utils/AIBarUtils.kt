/*
 * Works out whether a mini app shows the AI agent bar and how tall that bar is. The agent info
 * comes from the app's extra bundle. The bar shows only when that info has a standalone part of
 * type 3, and only then is the AI assistant service asked for the height.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.data.PanelAgentInfo
import com.calverex.smart.api.MicroContext

/**
 * Helpers for calculating the height of the AI bottom bar if visible.
 */
private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
    // The service is looked up once, on first use, and then cached. If the lookup yields null,
    // every height is 0.
    MicroContext.getServiceManager().findServiceByInterface(AIAssistantEnableService::class.java.name)
}

fun MiniApp.willAgentBarShow(): Boolean {
    val panelAgentInfo = getPanelAgentInfo()
    val standalone = panelAgentInfo?.standalone
    return standalone != null && standalone.type == 3
}

fun MiniApp.getAgentBarHeight(context: Context): Int {
    return if (willAgentBarShow())
        aiAssistantEnableService?.getAIBarViewHeight(context)
            ?: return 0
    else return 0
}

fun MiniApp.getPanelAgentInfo(): PanelAgentInfo? {
    // The safe cast returns null both when the key is missing and when it holds another type.
    return extraBundle["agent_info"] as? PanelAgentInfo
}
