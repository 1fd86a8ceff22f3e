/*
 * The SDK's watch on the user's current home: when it is removed or another is chosen, the mini apps
 * kept for a quick reopen belong to the former home and are dropped. Written from
 * GZLMiniAppInitial, which registers it.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

class HomeChangeObserver : OnRelationChangeListener {
    override fun onCurrentRelationRemoved(gid: Long, name: String?, byCurrentUser: Boolean) {
        MiniAppCacheUtil.cacheManager.clearAll()
    }

    override fun onRelationShift(gid: Long, name: String?) {
        MiniAppCacheUtil.cacheManager.clearAll()
    }
}
