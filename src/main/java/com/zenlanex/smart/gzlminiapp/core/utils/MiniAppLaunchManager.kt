/*
 * Keeps a process-wide map from mini app id to the launch listeners registered for it, and accepts
 * null ids and null listeners as entries.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener

import java.util.ArrayList
import java.util.HashMap

object MiniAppLaunchManager {

    /**
     * A plain HashMap, so this object gives concurrent callers no synchronization.
     */
    private val miniAppLaunchListenerMap = HashMap<String?, MutableList<MiniAppLaunchListener?>>()

    fun addMiniAppLaunchListener(miniAppId: String?, listener: MiniAppLaunchListener?) {
        if (miniAppLaunchListenerMap[miniAppId] == null) {
            val value = ArrayList<MiniAppLaunchListener?>()
            value.add(listener)
            miniAppLaunchListenerMap[miniAppId] = value
        }else {
            // Duplicates are not filtered, so a listener added twice is stored twice.
            miniAppLaunchListenerMap[miniAppId]?.add(listener)
        }
    }

    fun removeMiniAppLaunchListener(miniAppId: String?) {
        miniAppLaunchListenerMap.remove(miniAppId)
    }

    fun clearListener() = miniAppLaunchListenerMap.clear()

    /**
     * Returns the stored list itself, or null when no listener was added for the id.
     */
    fun getListeners(miniAppId: String?): MutableList<MiniAppLaunchListener?>? = miniAppLaunchListenerMap[miniAppId]
}
