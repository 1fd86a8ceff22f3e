/*
 * Keeps a lock-guarded list of MiniAppCallback listeners and tells each one when a mini app's JS
 * environment is ready.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment

class MiniAppCallbackManager {

    private val callbacks = arrayListOf<MiniAppCallback>()

    fun notifyJsEnvReady(miniApp: MiniApp, jsEnv: IServiceJSEnvironment<*, *>) {
        // Takes a snapshot under the lock and calls the callbacks outside it, so a callback can
        // register or unregister without disturbing the iteration.
        val cbs = synchronized(callbacks) {
            callbacks.toList()
        }
        cbs.forEach { it.onJsEnvReady(miniApp, jsEnv) }
    }

    fun registerCallback(callback: MiniAppCallback) {
        synchronized(callbacks) {
            callbacks += callback
        }
    }

    fun unregisterCallback(callback: MiniAppCallback) {
        synchronized(callbacks) {
            callbacks -= callback
        }
    }
}
