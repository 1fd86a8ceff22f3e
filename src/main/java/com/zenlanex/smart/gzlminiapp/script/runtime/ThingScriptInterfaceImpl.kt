/*
 * Runs script requests (eval, TTT-method and RN-method calls) as coroutines on an IO scope, each
 * passed through ScriptRunExecutor with a base environment built from the shared runtime context.
 * While it runs, each request records itself in context.activeRuns and touches the context on
 * entry and exit. The engine is created on first use and stored in context.engine, sharing this
 * object's single-thread runtime executor. destroy() raises the torn-down flag, destroys the
 * engine on that thread, then cancels the scope and shuts the executor down; later calls answer at
 * once with error -4.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

import com.zenlanex.smart.gzlminiapp.script.api.EvalScriptOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeRNMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeTTTMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.ResultBean
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterface
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptResultCallback
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.ScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import com.zenlanex.smart.gzlminiapp.script.runtime.engine.LightweightJsEngine
import com.zenlanex.smart.gzlminiapp.script.runtime.engine.WrapperV8ThingScriptEngine
import com.zenlanex.smart.gzlminiapp.script.runtime.eval.EvalScriptDownloader
import com.zenlanex.smart.gzlminiapp.script.runtime.run.ScriptExecutionError
import com.zenlanex.smart.gzlminiapp.script.runtime.run.ScriptRunExecutor

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThingScriptInterfaceImpl(
    internal val context: ScriptRuntimeContext,
    private val nativeInvoker: ScriptNativeInvoker,
    private val executor: ScriptRunExecutor = ScriptRunExecutor()
) : ThingScriptInterface {
    /**
     * runOnRuntimeThread compares the current thread's name with this name to tell whether it is
     * already on the runtime thread; the name uses the first 8 characters of interfaceId.
     */
    private val runtimeThreadName = "ThingScript-${context.interfaceId.take(8)}"
    private val runtimeExecutor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, runtimeThreadName)
    }
    /**
     * With a SupervisorJob, one failed request coroutine does not cancel the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tornDown = AtomicBoolean(false)
    override val interfaceId: String
        get() = context.interfaceId

    override fun evalScript(options: EvalScriptOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>) {
        // The flag is checked only before launching, so a request already launched is stopped only
        // by the scope cancellation in destroy().
        if (tornDown.get()) {
            callback.onResult(engineTornDown())
            return
        }
        scope.launch {
            val result = executor.execute(buildRunBaseEnv(), options.timeoutMs, { runEnv ->
                context.activeRuns[runEnv.runId] = System.currentTimeMillis()
                context.touch()
                try {
                    // A download failure becomes a SCRIPT_DOWNLOAD_FAILED result carrying the
                    // exception message if there is one.
                    val resolvedOptions = runCatching {
                        resolveEvalScriptOptions(options)
                    }.getOrElse { error ->
                        return@execute ResultBean.failure(
                            ScriptExecutionError.SCRIPT_DOWNLOAD_FAILED.code,
                            error.message ?: ScriptExecutionError.SCRIPT_DOWNLOAD_FAILED.message
                        )
                    }
                    // This check runs after resolution, so a downloaded body of only whitespace is
                    // rejected too.
                    if (resolvedOptions.script.isBlank()) {
                        return@execute ResultBean.failure(
                            ScriptExecutionError.SCRIPT_EMPTY.code,
                            ScriptExecutionError.SCRIPT_EMPTY.message
                        )
                    }
                    // The engine is built here on first use and then reused from context.engine.
                    thingScriptEngine().evalScript(context, resolvedOptions, runEnv)
                } finally {
                    context.activeRuns.remove(runEnv.runId)
                    context.touch()
                }
            })
            // The callback runs on a coroutine thread of this scope, not on the caller's thread.
            callback.onResult(result)
        }
    }

    override fun invokeTTTMethod(options: InvokeTTTMethodOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>) {
        if (tornDown.get()) {
            callback.onResult(engineTornDown())
            return
        }
        scope.launch {
            val result = executor.execute(
                baseEnv = buildRunBaseEnv(),
                timeoutMs = resolveInvokeTimeoutMs(options.timeoutMs),
                { runEnv ->
                    context.activeRuns[runEnv.runId] = System.currentTimeMillis()
                    context.touch()
                    try {
                        thingScriptEngine().invokeTTTMethod(options)
                    } finally {
                        context.activeRuns.remove(runEnv.runId)
                        context.touch()
                    }
                }
            )
            callback.onResult(result)
        }
    }

    override fun invokeRNMethod(options: InvokeRNMethodOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>) {
        // Only the completion callback is given, so the success and failure callbacks are skipped.
        invokeRNMethod(options, success = null, failure = null, callback = callback)
    }

    override fun invokeRNMethod(
        options: InvokeRNMethodOptions,
        success: ThingScriptResultCallback<Any?>?,
        failure: ThingScriptResultCallback<Map<String, Any?>>?,
        callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>?
    ) {
        if (tornDown.get()) {
            // Even the torn-down error goes through the split callbacks, so a failure callback
            // receives code -4.
            dispatchRnCallbacks(engineTornDown(), success, failure, callback)
            return
        }
        scope.launch {
            val result = executor.execute(
                baseEnv = buildRunBaseEnv(),
                timeoutMs = resolveInvokeTimeoutMs(options.timeoutMs),
                { runEnv ->
                    context.activeRuns[runEnv.runId] = System.currentTimeMillis()
                    context.touch()
                    try {
                        thingScriptEngine().invokeRNMethod(options)
                    } finally {
                        context.activeRuns.remove(runEnv.runId)
                        context.touch()
                    }
                }
            )

            dispatchRnCallbacks(result, success, failure, callback)
        }
    }

    fun destroy() {
        // The flag is raised first so that new calls are rejected while teardown is in progress.
        tornDown.set(true)
        try {
            runOnRuntimeThread {
                context.engine?.destroy()
                context.engine = null
            }
        } finally {
            // The finally block cancels the scope and shuts the executor down even if destroying
            // the engine throws.
            scope.cancel(null)
            runtimeExecutor.shutdown()
        }
    }

    private fun buildRunBaseEnv(): Map<String, Any?> = buildMap {
        // putAll below runs last, so any key in baseEnv overrides these values; if baseEnv holds
        // "deviceId", that value replaces context.deviceId.
        put("miniAppId", context.miniApp?.miniAppId ?: context.baseEnv["miniAppId"])
        put("deviceId", context.deviceId)
        put("groupId", context.groupId)
        putAll(context.baseEnv)
    }

    // Downloads the script body when a script URL is given; otherwise the options are used as they are.
    private suspend fun resolveEvalScriptOptions(options: EvalScriptOptions): EvalScriptOptions {
        // A null or blank URL leaves the options unchanged and uses the inline script.
        val url = options.scriptURL?.trim() ?: ""
        if (url.isEmpty()) {
            return options
        }
        val body = withContext(Dispatchers.IO) {
            EvalScriptDownloader.downloadScript(url)
        }
        return options.copy(body, null)
    }

    // Runs the block on the runtime thread and waits for it to finish.
    private fun runOnRuntimeThread(block: () -> Unit) {
        // Calling from the runtime thread runs the block directly. Submitting to the single thread
        // and waiting on it from that same thread would never finish.
        if (Thread.currentThread().name == runtimeThreadName) {
            block()
            return
        }
        // get() blocks until the block has run and rethrows any exception it threw, wrapped in an
        // ExecutionException.
        runtimeExecutor.submit(Runnable { block() }).get()
    }

    // Each callback is guarded separately so a failing one does not stop the completion callback.
    private fun dispatchRnCallbacks(
        result: ResultBean<Map<String, Any?>>,
        success: ThingScriptResultCallback<Any?>?,
        failure: ThingScriptResultCallback<Map<String, Any?>>?,
        callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>?
    ) {
        runCatching {
            // An errorCode of 0 counts as success; any other code is passed to the failure
            // callback together with the message.
            if (result.errorCode == 0) {
                success?.onResult(unwrapRnSuccessData(result))
            } else {
                failure?.onResult(
                    mapOf(
                        "code" to result.errorCode,
                        "message" to result.errorMsg
                    )
                )
            }
        }
        runCatching {
            callback?.onResult(result)
        }
    }

    // A result holding only a "raw" entry is handed over as that value.
    private fun unwrapRnSuccessData(result: ResultBean<Map<String, Any?>>): Any? {
        val data = result.data ?: return null
        // {"raw": 5} yields 5, while {"raw": 5, "x": 1} is passed on as the whole map.
        return if (data.size == 1 && data.containsKey("raw")) data["raw"] else data
    }

    private fun thingScriptEngine(): LightweightJsEngine {
        // A newly created engine receives the same runtime executor, so engine work and destroy()
        // share one thread.
        return context.engine ?: WrapperV8ThingScriptEngine(
            context = context,
            nativeInvoker = nativeInvoker,
            runtimeExecutor = runtimeExecutor
        ).also {
            context.engine = it
        }
    }

    private fun engineTornDown() = ResultBean.failure<Map<String, Any?>>(
        -4,
        "Engine has been torn down"
    )

}
