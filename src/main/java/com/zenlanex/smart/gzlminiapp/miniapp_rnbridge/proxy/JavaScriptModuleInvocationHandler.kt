/*
 * Forwards calls made on a JavaScriptModule proxy to the mini app's JS worker thread, where they
 * become emitted JS events. invoke only queues a PipelineDispatchTask that carries the arguments,
 * this handler and the Method, and then returns at once. The static dispatchModuleCall later
 * unpacks the call using the bridge core's runtime, JS helper and event emitter. The handler reads
 * those from the bridge core once, when it is built.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy

import com.facebook.react.bridge.JavaScriptModule
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.PipelineDispatchTask
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeUtils
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNEventEmitter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class JavaScriptModuleInvocationHandler<T : JavaScriptModule, R, V>(
    private val rnBridgeCore: RNBridgeCore<R, V>,
    private val moduleInterface: Class<T>
) : InvocationHandler {
    private val miniApp: MiniApp = rnBridgeCore.miniApp

    private val jsHelper: JSHelper<R, V?> = rnBridgeCore.jsHelper

    private var mName: String? = null
    private var mModuleInterface: Class<out JavaScriptModule>? = null


    private val rnEventEmitter: RNEventEmitter<R, V> = rnBridgeCore.rnEventEmitter

    /**
     * Computed lazily and cached: the simple name of mModuleInterface with everything up to and
     * including the first '$' cut off, so "A$B" yields "B". While mModuleInterface is null it
     * returns null and caches nothing.
     */
    private val jsModuleName: String?
        get() {
            if (mName == null) {
                mModuleInterface?.let { moduleInterface ->
                    var name = moduleInterface.simpleName
                    val anonymousStart = name.indexOf('$')
                    if (anonymousStart != -1) {
                        name = name.substring(anonymousStart + 1)
                    }
                    mName = name
                }
            }
            return mName
        }

    override fun invoke(
        proxy: Any?,
        method: Method?,
        args: Array<out Any>?
    ): Any? {
        // Nothing is queued when the mini app has no JS worker thread. The result is always null,
        // so proxy methods act as fire-and-forget.
        miniApp.jsWorkerThread?.run {
            execute(PipelineDispatchTask(args, 5, this@JavaScriptModuleInvocationHandler, method))
        }
        return null
    }

    companion object {
        // The JS worker's half of a module call, which PipelineDispatchTask runs.
        @JvmStatic
        fun <T : JavaScriptModule, R, V> dispatchModuleCall(args: Array<out Any>?, handler: JavaScriptModuleInvocationHandler<T, R, V>, method: Method?) {
            with(handler) {
                // The first argument is the event name, the rest are its payload
                val argsArr = RNBridgeUtils.argsToArrayList(args?.let { arrayOf<Any?>(*it) }, rnBridgeCore.getRuntime(), jsHelper)
                // An empty converted list skips the call. Otherwise, for emit("onTap", x) the name
                // becomes "onTap" and the payload becomes [x].
                if (argsArr.isNotEmpty()) {
                    val functionName = argsArr.removeAt(0).toString()
                    // Only a method named emit is dispatched; calls to any other method of the
                    // module interface end here with no effect.
                    when (method?.name) {
                        "emit" -> {
                            // The first emit argument is always passed as null.
                            rnEventEmitter.emit(
                                null,
                                functionName,
                                argsArr.toTypedArray())
                        }
                    }
                }
            }
        }
    }
}
