/*
 * Rejects a mini-app bridge call when the cached whitelist has an entry for its "module.method"
 * key and the calling mini-app id is not among that entry's allowed ids. Otherwise it forwards the
 * call down the chain. A null cache or a method with no entry leaves the call unrestricted.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

internal class ApiWhitelistInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("ApiWhitelistInterceptor") {

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val bridgeMethod = "${context.module}.${context.method}"
        val allowedIdList = GZLKitWhiteInterceptor.kitWhiteListMapByCache?.get(bridgeMethod)
        // Example: if key "m.n" allows ids [a, b], a call from c returns MINIAPP_API_NO_PERMISSION
        // and later interceptors never see it, while a call from a proceeds.
        return if (allowedIdList != null && context.miniAppId !in allowedIdList.allowedMiniAppIds) {
            if (isEnabled(LogType.E)) {
                logE("MiniApp ${context.miniAppId} is not in whitelist of $bridgeMethod")
            }
            return context.createFailureDeferred(TUNIPluginError.MINIAPP_API_NO_PERMISSION)
        } else {
            chain.proceed(context)
        }
    }
}
