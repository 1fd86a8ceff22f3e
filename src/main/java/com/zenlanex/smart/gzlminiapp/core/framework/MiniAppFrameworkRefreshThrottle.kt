/*
 * Stores, per mini app through GZLMMKVManager, the time a forced framework refresh was degraded.
 * It then reports a throttle for 24 hours after that time.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * 小程序 JS 框架强制刷新降级记录。
 */
object MiniAppFrameworkRefreshThrottle {
    private const val INTERVAL_MS = 24 * 60 * 60 * 1000L

    private fun key(miniAppId: String): String = "mini_app_framework_force_refresh_ts_$miniAppId"

    fun isThrottled(miniAppId: String): Boolean {
        val lastMs = GZLMMKVManager.getLong(key(miniAppId), 0L)
        // A stored 0 means the app was never marked; if marked at time T, the check stays true
        // until T plus 86,400,000 ms.
        return lastMs > 0 && System.currentTimeMillis() - lastMs < INTERVAL_MS
    }

    fun markDegraded(miniAppId: String) {
        GZLMMKVManager.set(key(miniAppId), System.currentTimeMillis())
        GZLLog.d("MiniAppFrameworkRefreshThrottle", "Marked force refresh degraded: $miniAppId")
    }
}
