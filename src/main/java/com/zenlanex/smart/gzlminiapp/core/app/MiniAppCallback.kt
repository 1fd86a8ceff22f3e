package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment

/**
 * Hears that a mini app's logic layer is ready (its runtime made and bound to the mini app).
 */
fun interface MiniAppCallback {
    fun onJsEnvReady(miniApp: MiniApp, jsEnv: IServiceJSEnvironment<*, *>)
}
