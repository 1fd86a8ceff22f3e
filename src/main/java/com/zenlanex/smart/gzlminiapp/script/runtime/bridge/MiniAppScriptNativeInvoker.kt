/*
 * The script runtime's native calls through its mini app (in no file; written from
 * ThingScriptServiceImpl and ThingScriptV8BridgeHost): a TUNI API goes through the mini app's
 * public API channel (its TUNI context's), a React Native module's method through the mini app's
 * RN bridge (the RN bridge service), the module's class named by the call's override or resolved
 * from its short name. A call that cannot run answers an error (-7) with the reason.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.bridge

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.api.service.MicroServiceManager
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import java.util.concurrent.ExecutorService

class MiniAppScriptNativeInvoker : ScriptNativeInvoker {

    private fun error(message: String) = JSON.toJSONString(mapOf("errorCode" to -7, "errorMsg" to message))

    override fun invokeTTTRaw(
        ctx: ScriptRuntimeContext,
        moduleName: String,
        methodName: String,
        paramsMap: Map<String, Any?>?,
        paramsString: String?,
        onResult: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        val channel = (ctx.miniApp?.pluginUniContext as? MiniAppContext)?.getPublicApiChannel()
        if (channel == null) {
            onError(error("no API channel for $moduleName.$methodName"))
            return
        }
        channel.callAsync(
            moduleName, methodName, paramsString ?: paramsMap?.let { JSON.toJSONString(it) },
            ITUNIChannelCallback { onResult(it ?: "") },
            ITUNIChannelCallback { onError(it ?: error("$moduleName.$methodName failed")) }
        )
    }

    override fun invokeRNRaw(
        ctx: ScriptRuntimeContext,
        plugin: String,
        methodName: String,
        params: List<Any?>,
        callbackId: String?,
        helper: JSHelper<V8, V8Object>,
        runtime: V8,
        runtimeExecutor: ExecutorService,
    ): String {
        val arguments = helper.toJSArray(runtime, params.toTypedArray()) as V8Object
        return try {
            invokeRNRawWithJsArray(ctx, plugin, methodName, arguments, callbackId, helper, runtime, runtimeExecutor)
        } finally {
            helper.releaseObject(arguments)
        }
    }

    /** The arguments as the script's own array. */
    fun invokeRNRawWithJsArray(
        ctx: ScriptRuntimeContext,
        plugin: String,
        methodName: String,
        arguments: V8Object,
        callbackId: String?,
        helper: JSHelper<V8, V8Object>,
        runtime: V8,
        runtimeExecutor: ExecutorService,
    ): String {
        val className = ctx.rnModuleFqcnOverride ?: RNClassNameResolver.resolve(plugin, methodName)
            ?: return error("no React Native module $plugin.$methodName")
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsRNBridgeService<V8, V8Object>>(AbsRNBridgeService::class.java.name)
        val bridge = service?.getRNBridge(ctx.miniApp, helper) ?: return error("no React Native bridge")
        // A module answering through its promise settles during the call.
        var settled: String? = null
        val answer = bridge.callRNApi(plugin, methodName, className, object : IGZLResultCallback2<String> {
            override fun onSuccess(result: String?) {
                settled = result
            }

            override fun onFail(result: String?) {
                settled = error(result ?: "$plugin.$methodName failed")
            }
        }, arguments)
        return answer ?: settled ?: error("$plugin.$methodName gave no answer")
    }
}
