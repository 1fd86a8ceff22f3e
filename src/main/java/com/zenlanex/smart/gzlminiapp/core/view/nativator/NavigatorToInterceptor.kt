/*
 * Opens the requested page through NavigatorSpecImp.navigateTo, using the current activity, a
 * navigateTo page id and the configured animation, then reports success.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp

class NavigatorToInterceptor(val isFirstIn: Boolean? = false, val pageAnim: AnimType? = AnimType.navigatorTo, val type: String? = null): INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()
        NavigatorSpecImp.navigateTo(
            chain.miniApp?.currentActivity, info.miniAppId, info.extraId, chain.miniApp?.productPageId("navigateTo"),
            info.url, type, isFirstIn, pageAnim)
        // Success with code 0 is reported right after navigateTo returns, and chain.proceed is
        // never called.
        info.callback?.success(PluginResult(0, null))
    }
}
