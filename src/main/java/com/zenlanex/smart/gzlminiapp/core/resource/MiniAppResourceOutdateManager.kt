/*
 * Keeps one persistent outdated flag per mini app in GZLMMKVManager: markOutdate sets it,
 * isOutdate reads it and defaults to false, and clearOutdate deletes it.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object MiniAppResourceOutdateManager : Loggable by Tag("MiniAppResourceOutdateManager") {

    /**
     * Every method builds its key here, so they all agree; for example, id abc maps to
     * mini_app_resource_outdate_abc.
     */
    private fun key(miniAppId: String) = "mini_app_resource_outdate_$miniAppId"

    fun markOutdate(miniAppId: String) {
        // A null or empty id is ignored by all three methods, so no key is built from a missing
        // id.
        if (miniAppId.isEmpty()) return
        GZLMMKVManager.set(key(miniAppId), true)
        if (isEnabled(LogType.D)) {
            logD("Marked outdate: $miniAppId")
        }
    }

    fun isOutdate(miniAppId: String?): Boolean {
        if (miniAppId.isNullOrEmpty()) return false
        return GZLMMKVManager.getBoolean(key(miniAppId), false)
    }

    fun clearOutdate(miniAppId: String?) {
        if (miniAppId.isNullOrEmpty()) return
        // The key is removed only if it is present, so the debug line is logged only when a flag
        // is actually cleared.
        if (GZLMMKVManager.contains(key(miniAppId))) {
            GZLMMKVManager.remove(key(miniAppId))
            if (isEnabled(LogType.D)) {
                logD("Cleared outdate: $miniAppId")
            }
        }
    }
}
