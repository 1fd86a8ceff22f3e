/*
 * The headless script runtime's JS engine on the container's V8 binding (in no file; written from
 * ThingScriptInterfaceImpl, which makes it on a context's first run, and ThingScriptV8BridgeHost,
 * the native side it hands the scripts): on its first use, on the runtime thread, it takes the V8
 * runtime of the context's mini app's logic layer (made now if it has none; its own without a mini
 * app), so that the mini app's bridges (React Native) answer in the scripts' runtime, puts the
 * host's methods on `gzlServiceNativeBridge` and runs ThingScriptBootstrap's bridge, the assets'
 * load scripts and the kit bridge. A run evaluates the script and its main()
 * through ThingScriptBootstrap.runScript and waits for the result the script reports
 * (onRunResult); a kit method runs the same way; a React Native method goes to the native invoker.
 * The plug-in events of the mini app's public API channel go to the scripts' global event handler
 * (the event's name, its data as JSON and its task).
 * A result's data that is not an object is handed over as its "raw" entry.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cyrifen.smart.v8.JavaCallback
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Object
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.channel.PublicApiChannel
import com.zenlanex.smart.gzlminiapp.script.api.EvalScriptOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeRNMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeTTTMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.ResultBean
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.ScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import com.zenlanex.smart.gzlminiapp.script.runtime.resolveInvokeTimeoutMs
import com.zenlanex.smart.gzlminiapp.script.runtime.run.RunEnv
import com.zenlanex.smart.gzlminiapp.script.runtime.run.ScriptExecutionError
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class WrapperV8ThingScriptEngine(
    private val context: ScriptRuntimeContext,
    private val nativeInvoker: ScriptNativeInvoker,
    private val runtimeExecutor: ExecutorService,
) : LightweightJsEngine {

    private val engine = WrapperV8Engine()

    private val logicLayer = context.miniApp?.jsEnv as? GZLServiceEnvironment<*, *>

    @Volatile
    private var host: ThingScriptV8BridgeHost? = null

    private var eventChannel: PublicApiChannel? = null

    private val eventListener = PublicApiChannel.EventListener { event ->
        host?.dispatchGlobalEvent(event.eventName.orEmpty(), JSON.toJSONString(event.data), event.taskId)
    }

    private fun <T> onRuntime(block: () -> T): T = runtimeExecutor.submit(Callable { block() }).get()

    private fun runtime(): V8 = (logicLayer?.runtime() ?: engine.runtime()) as V8

    private fun host(): ThingScriptV8BridgeHost {
        host?.let { return it }
        if (logicLayer == null) {
            engine.createJSRuntime()
        } else if (logicLayer.runtime() == null) {
            val made = CountDownLatch(1)
            logicLayer.preCreateJSRuntime { made.countDown() }
            made.await(RUNTIME_TIMEOUT_S, TimeUnit.SECONDS)
        }
        val runtime = runtime()
        val made = ThingScriptV8BridgeHost(runtime, engine, context, nativeInvoker, runtimeExecutor)
        val bridge = V8Object(runtime)
        fun on(name: String, body: (V8Array) -> Any?) = bridge.registerJavaMethod(JavaCallback { _, p -> body(p) }, name)
        fun V8Array.at(i: Int): Any? = if (i < length()) get(i) else null
        fun V8Array.text(i: Int): String? = at(i)?.toString()
        fun V8Array.int(i: Int): Int = (at(i) as? Number)?.toInt() ?: 0
        fun V8Array.rest(i: Int): Array<Any> = (i until length()).mapNotNull { get(it) }.toTypedArray()
        on("onRunResult") { made.onRunResult(it.text(0).orEmpty(), it.text(1)) }
        on("callNativeSync") { made.callNativeSync(it.text(0).orEmpty(), it.text(1).orEmpty(), it.at(2)) }
        on("callNativeAsync") {
            val callback = it.at(3)
            if (callback is V8Object) {
                made.callNativeAsync(it.text(0).orEmpty(), it.text(1).orEmpty(), it.at(2), callback)
            } else {
                made.callNativeAsync(it.text(0).orEmpty(), it.text(1).orEmpty(), it.at(2), callback?.toString().orEmpty())
            }
        }
        on("callRNApi") { made.callRNApi(it.at(0) as V8Object, it.at(1) as? V8Object, it.at(2) as V8Object) }
        on("addRNListener") { made.addRNListener(it.at(0) as V8Object, it.at(1) as V8Object) }
        on("removeRNListener") { made.removeRNListener(it.at(0) as V8Object) }
        on("setTimeout") { made.setTimeout(it.at(0) as V8Object, it.int(1), *it.rest(2)) }
        on("setInterval") { made.setInterval(it.at(0) as V8Object, it.int(1), *it.rest(2)) }
        on("clearTimeout") { made.clearTimeout(it.int(0)) }
        on("clearInterval") { made.clearInterval(it.int(0)) }
        on("setEventChannel") { made.setEventChannel(it.at(0) as? V8Object) }
        on("setGlobalGZLEventHandler") { made.setGlobalGZLEventHandler(it.at(0) as? V8Object) }
        on("serviceHandlerMethodCallback") { made.serviceHandlerMethodCallback(it.text(0), it.int(1), it.at(2)) }
        on("onServiceLoaded") { made.onServiceLoaded() }
        on("evalExtraScript") { made.evalExtraScript(it.text(0), it.at(1) as? V8Object) }
        on("serviceInvokeNative") { made.serviceInvokeNative(it.text(0), it.text(1), it.text(2)) }
        on("postMessage") { made.postMessage(it.text(0), it.text(1)) }
        on("onMessage") { made.onMessage(it.at(0) as? V8Object) }
        on("serviceInvoke") { made.serviceInvoke(it.text(0), it.text(1), it.at(2) as? V8Object) }
        on("postEventToIde") { made.postEventToIde(it.text(0)) }
        on("logDisposeError") { made.logDisposeError(it.text(0).orEmpty(), it.text(1)) }
        on("reportError") { made.reportError(it.text(0).orEmpty(), it.text(1), it.text(2)) }
        runtime.add("gzlServiceNativeBridge", bridge)
        runtime.executeVoidScript(ThingScriptBootstrap.bridgeBootstrap(), "thing_script_bootstrap.js", 0)
        for (script in listOf(ThingScriptGzlLoadJs.getOrLoad(), ThingScriptNativeRequestJs.getOrLoad())) {
            if (script.isNotEmpty()) runtime.executeVoidScript(script, "thing_script_load.js", 0)
        }
        runtime.executeVoidScript(ThingScriptBootstrap.activateKitBridge(), "thing_script_kits.js", 0)
        // The plug-ins' events of the mini app's channel reach the scripts' global event handler.
        eventChannel = (context.miniApp?.pluginUniContext as? MiniAppContext)?.getPublicApiChannel()
        eventChannel?.addEventListener(eventListener)
        host = made
        return made
    }

    private fun toResult(json: String?): ResultBean<Map<String, Any?>> {
        if (json == null) {
            return ResultBean.failure(ScriptExecutionError.TIMEOUT.code, ScriptExecutionError.TIMEOUT.message)
        }
        val result = runCatching { JSON.parseObject(json) }.getOrNull()
            ?: return ResultBean.success(mapOf("raw" to json))
        val data = result["data"]
        @Suppress("UNCHECKED_CAST")
        val map = if (data == null) null else data as? Map<String, Any?> ?: mapOf("raw" to data)
        return ResultBean(result.getIntValue("errorCode"), result.getString("errorMsg"), map)
    }

    /** Runs the script on the runtime thread, then waits for the result it reports under the run's id. */
    private fun runAndAwait(runId: String, timeoutMs: Long?, script: () -> Unit): ResultBean<Map<String, Any?>> {
        val made = onRuntime {
            val made = host()
            made.prepareRun(runId)
            script()
            made
        }
        return toResult(made.awaitRunResult(runId, resolveInvokeTimeoutMs(timeoutMs)))
    }

    override fun evalScript(context: ScriptRuntimeContext, options: EvalScriptOptions, runEnv: RunEnv): ResultBean<Map<String, Any?>> =
        runAndAwait(runEnv.runId, options.timeoutMs) {
            runtime().executeVoidScript(options.script, "thing_script.js", 0)
            runtime().executeVoidScript(
                ThingScriptBootstrap.runScript(
                    runEnv.runId,
                    JSON.toJSONString(options.params ?: emptyMap<String, Any>()),
                    JSON.toJSONString(runEnv.env.filterKeys { it != "container" })
                ), "thing_script_run.js", 0
            )
        }

    override fun invokeTTTMethod(options: InvokeTTTMethodOptions): ResultBean<Map<String, Any?>> {
        val runId = UUID.randomUUID().toString()
        return runAndAwait(runId, options.timeoutMs) {
            runtime().executeVoidScript(
                ThingScriptBootstrap.invokeKitMethod(
                    runId, options.kitName ?: "ty", options.methodName,
                    JSON.toJSONString(options.params ?: emptyMap<String, Any>())
                ), "thing_script_kit.js", 0
            )
        }
    }

    override fun invokeRNMethod(options: InvokeRNMethodOptions): ResultBean<Map<String, Any?>> = toResult(onRuntime {
        host()
        nativeInvoker.invokeRNRaw(
            context, options.nativeName, options.methodName, options.arguments, null,
            engine, runtime(), runtimeExecutor
        )
    })

    override fun destroy() {
        eventChannel?.removeEventListener(eventListener)
        eventChannel = null
        host?.destroy()
        host = null
        if (logicLayer == null) engine.destroyJSRuntime() else logicLayer.destroyJSRuntime()
    }

    private companion object {
        const val RUNTIME_TIMEOUT_S = 10L
    }
}
