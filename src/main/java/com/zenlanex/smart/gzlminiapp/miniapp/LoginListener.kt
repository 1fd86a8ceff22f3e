/*
 * The SDK's watch on the user's sign-in: a sign-in runs the SDK's first network step (the base
 * library, the permission config, the container's texts) if it has not run yet; a sign-out drops
 * the mini apps kept for a quick reopen. Written from GZLMiniAppInitial, which registers it.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent

class LoginListener : OnLoginEvent {
    override fun onLogin() {
        GZLMiniAppInitial.firstNetwork()
    }

    override fun onLogout() {
        MiniAppCacheUtil.cacheManager.clearAll()
    }
}
