/*
 * Holds two constructor ids and process-wide companion state: a lazily fetched cache manager, a
 * closing flag and a mutable page id list.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppCacheManager

class MiniAppCacheUtil(val miniAppId: String?, val extraId: String?) {

    companion object {
        val cacheManager: MiniAppCacheManager by lazy {
            MiniAppCacheManager.getInstance()
        }


        @JvmStatic
        var startCloseMiniApp = false

        @JvmStatic
        var navigatorBackToPageIds: MutableList<String>? = null
    }
}
