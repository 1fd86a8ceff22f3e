package com.zenlanex.smart.gzlminiapp.core.app

import java.util.concurrent.ConcurrentHashMap

/** The run state of each launching mini app, by its id and entrance id; null until a step sets one. */
object MiniAppUIStateManager {
    private val states = ConcurrentHashMap<String, MiniAppUIState.State>()

    private fun key(miniAppId: String?, entranceId: String?) = "$miniAppId#$entranceId"

    @JvmStatic
    fun getMiniAppRunStatue(miniAppId: String?, entranceId: String?): MiniAppUIState.State? = states[key(miniAppId, entranceId)]

    @JvmStatic
    fun updateState(miniAppId: String?, entranceId: String?, state: MiniAppUIState.State) {
        states[key(miniAppId, entranceId)] = state
    }
}
