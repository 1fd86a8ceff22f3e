/*
 * Force-all wins first, then a null or empty appId is rejected, then only an exact allowlist match
 * returns true.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

internal object NewContainerDecision {
    @JvmStatic
    fun decide(appId: String?, forceAll: Boolean, allowlist: List<String>): Boolean {
        if (forceAll) return true
        if (appId.isNullOrEmpty()) return false
        return allowlist.contains(appId)
    }
}
