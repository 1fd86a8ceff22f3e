/*
 * The mini apps kept in memory (CachedMiniApp) by mini app id and extra id: a launch looks one
 * up, attaches it again or removes it when it no longer fits.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import java.util.concurrent.ConcurrentHashMap

class MiniAppCacheManager private constructor() {

    private val cachedMiniApps = ConcurrentHashMap<String, CachedMiniApp>()

    fun getCachedMiniApp(miniAppId: String?, extraId: String?): CachedMiniApp? =
        cachedMiniApps[GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId)]

    fun attachFromCache(cachedMiniApp: CachedMiniApp) {
        cachedMiniApp.isAttached = true
        GZLMiniAppManager.getInstance().addMiniApp(cachedMiniApp.miniApp.miniAppId, cachedMiniApp.miniApp.extraId, cachedMiniApp.miniApp)
    }

    fun removeFromCache(cachedMiniApp: CachedMiniApp) {
        cachedMiniApps.remove(key(cachedMiniApp), cachedMiniApp)
        cachedMiniApp.pageStack.purge()
    }

    fun clearAll() {
        cachedMiniApps.values.toList().forEach { removeFromCache(it) }
    }

    private fun key(cachedMiniApp: CachedMiniApp): String =
        GZLMiniAppManager.getMainKey(cachedMiniApp.miniApp.miniAppId ?: "", cachedMiniApp.miniApp.extraId)

    companion object {
        private val INSTANCE = MiniAppCacheManager()

        @JvmStatic
        fun getInstance(): MiniAppCacheManager = INSTANCE
    }
}
