/*
 * Connects a V8 script runtime to native code: scripts call its public methods to set timers, call
 * native modules and RN-style plugins, register listeners and install event handlers, and native
 * code calls back into JS through the function handles it keeps. Every JS call goes through
 * tryRunOnRuntimeThread, which runs inline on the owner thread and otherwise posts to
 * runtimeExecutor, waiting for the result if asked. A passed-in callback is twinned to keep it,
 * and the passed-in handle is released; the twins live in fields or maps until they are used,
 * replaced or released by destroy. Script runs are synchronised per runId with a latch: prepareRun
 * first, then onRunResult from the script side, while awaitRunResult blocks with a timeout.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.MiniAppScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.ScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 与 V8 JSI 回调对齐的桥接宿主。
 */
internal class ThingScriptV8BridgeHost(
  private val runtime: V8,
  private val helper: JSHelper<V8, V8Object>,
  private val context: ScriptRuntimeContext,
  private val nativeInvoker: ScriptNativeInvoker,
  private val runtimeExecutor: ExecutorService,
) {

  /**
   * Results keyed by runId; onRunResult fills them and awaitRunResult takes them out once the
   * latch has completed.
   */
  private val runResults = ConcurrentHashMap<String, String>()
  private val runLatches = ConcurrentHashMap<String, CountDownLatch>()

  /**
   * This single thread only fires timers; each callback is then posted to the runtime thread, so
   * JS never runs on the timer thread.
   */
  private val timerExecutor = Executors.newSingleThreadScheduledExecutor()
  private val timeoutTasks = ConcurrentHashMap<Int, ScheduledFuture<*>>()
  private val intervalTasks = ConcurrentHashMap<Int, ScheduledFuture<*>>()
  private val timerCallbacks = ConcurrentHashMap<Int, V8Object>()

  private var globalEventCallback: V8Object? = null
  private var eventChannelCallback: V8Object? = null

  /**
   * Maps the key "plugin#methodName" to a map from listener id to the twinned JS function.
   */
  private val rnListeners = ConcurrentHashMap<String, MutableMap<String, V8Object>>()

  /**
   * Timeouts and intervals share this counter, so an id is never used by both timeoutTasks and
   * intervalTasks.
   */
  private val taskId = AtomicInteger(1)
  private val listenerId = AtomicInteger(1)

  /**
   * Gives "ble#scan" for plugin "ble" and method "scan"; listener ids append "#n", which
   * removeRNListener strips again with substringBeforeLast.
   */
  private fun buildRnListenerKey(plugin: String, methodName: String): String {
    return "$plugin#$methodName"
  }

  /**
   * 通过 window.gzlJSBridge 上的回调方法名与 callbackId 将结果回传给 JS。
   */
  private fun dispatchLegacyCallbackIdResult(
    callbackId: String,
    callbackMethod: String,
    result: String,
  ) {
    // Posted without waiting; if the engine has stopped by the time the block runs, the result is
    // dropped.
    tryRunOnRuntimeThread {
      if (!helper.isEngineRunning(runtime)) return@tryRunOnRuntimeThread
      // A String result is encoded as a quoted JSON literal, so the JS callback receives a string,
      // not a parsed object; callbackId is quoted the same way, while callbackMethod is inserted
      // as a bare property name.
      val resultJs = JSON.toJSONString(result)
      helper.executeVoidScript(
        runtime,
        """
                (function() {
                  if (window.gzlJSBridge && typeof window.gzlJSBridge.$callbackMethod === 'function') {
                    window.gzlJSBridge.$callbackMethod(${JSON.toJSONString(callbackId)}, $resultJs);
                  }
                })();
                """.trimIndent(),
        "thing_script_legacy_async_callback.js",
      )
    }
  }

  /**
   * Takes ownership of the twinned callbackRef and releases it exactly once: in the inner finally
   * when the block runs, or below when scheduling is rejected; the callback method is read from
   * the object by name, such as "success" or "fail".
   */
  private fun dispatchLegacyCallbackObjectResult(
    callbackRef: V8Object,
    callbackMethod: String,
    result: String,
  ) {
    val scheduled = tryRunOnRuntimeThread {
      try {
        if (!helper.isEngineRunning(runtime) || helper.isReleased(callbackRef)) {
          return@tryRunOnRuntimeThread
        }
        val payload = parseForJs(result)
        // The property handle is a separate V8 object, so it is released after the call, even when
        // the call throws.
        val callback = helper.getFromArrayWithIndex(callbackRef, callbackMethod) as V8Object
        try {
          helper.callFunction(runtime, callback, payload)
        } finally {
          helper.releaseObject(callback)
        }
      } finally {
        helper.releaseObject(callbackRef)
      }
    }
    // The block never ran, so its finally did not release callbackRef.
    if (!scheduled) {
      helper.releaseObject(callbackRef)
    }
  }

  /**
   * Each element goes through normalizeParamValue, which twins a function element and releases the
   * original, or converts an object element to plain data and releases it.
   */
  private fun extractArguments(arguments: V8Object): List<Any?> {
    val size = helper.getJSArraySize(arguments)
    if (size <= 0) {
      return emptyList()
    }
    val params = ArrayList<Any?>(size)
    for (index in 0 until size) {
      params += normalizeParamValue(helper.getFromArrayWithIndex(arguments, index))
    }
    return params
  }

  /**
   * Only a parsable object with a non-zero errorCode counts as failure: '{"errorCode":-7}' gives
   * false, while '{"data":1}' (missing key reads as 0) and an unparsable string give true.
   */
  private fun isSuccessResult(result: String): Boolean {
    return try {
      val json = JSON.parseObject(result)
      json.getIntValue("errorCode") == 0
    } catch (_: Throwable) {
      true
    }
  }

  /**
   * Recursive, so nested maps and lists inside arguments are normalised too; map keys become
   * strings.
   */
  private fun normalizeParamValue(value: Any?): Any? {
    return when (value) {
      null -> null
      is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to normalizeParamValue(v) }
      is List<*> -> value.map { normalizeParamValue(it) }
      is Array<*> -> value.map { normalizeParamValue(it) }
      is V8Object -> preserveJsCallableOrReadPlainValue(value)
      else -> value
    }
  }

  /**
   * When fastjson throws, the raw string is passed to JS unchanged.
   */
  private fun parseForJs(result: String): Any? {
    return try {
      JSON.parse(result)
    } catch (_: Throwable) {
      result
    }
  }

  /**
   * A function is twinned so it stays usable after this call; the original handle is released in
   * both branches, because readV8ObjectAsPlainValue releases it as well.
   */
  private fun preserveJsCallableOrReadPlainValue(value: V8Object): Any? {
    if (helper.isJSFunction(value)) {
      return try {
        helper.twin(value) as V8Object
      } finally {
        helper.releaseObject(value)
      }
    }
    return readV8ObjectAsPlainValue(value)
  }

  /**
   * Unlike readV8ObjectAsPlainValue this does not release value, so the caller must; it returns
   * null when stringify gives null, parsing fails or the result is not an object.
   */
  private fun readV8ObjectAsMap(value: V8Object?): Map<String, Any?>? {
    if (value == null) {
      return null
    }
    return try {
      val json = helper.stringify(value) ?: return null
      JSON.parseObject(json) as? Map<String, Any?>
    } catch (_: Throwable) {
      null
    }
  }

  /**
   * Always releases value, even when stringify or parsing fails and null is returned.
   */
  private fun readV8ObjectAsPlainValue(value: V8Object): Any? {
    return try {
      val json = helper.stringify(value) ?: return null
      JSON.parse(json)
    } catch (_: Throwable) {
      null
    } finally {
      helper.releaseObject(value)
    }
  }

  /**
   * Only "memoryWarning" is renamed; every other name is passed to the JS handler as given.
   */
  private fun resolveGlobalsEventName(eventName: String): String {
    return when (eventName) {
      "memoryWarning" -> "TUNIMemoryWarningManager.memoryWarning"
      else -> eventName
    }
  }

  private fun runOnRuntimeThread(wait: Boolean = false, block: () -> Unit) {
    tryRunOnRuntimeThread(wait, block)
  }

  private fun toParamMap(arguments: Any?): Map<String, Any?>? {
    return when (arguments) {
      null -> null
      is Map<*, *> -> arguments.entries.associate { (key, value) ->
        key.toString() to normalizeParamValue(value)
      }
      is String -> {
        try {
          JSON.parseObject(arguments as String).toMutableMap()
        } catch (_: Throwable) {
          null
        }
      }
      is V8Object -> readV8ObjectAsPlainValue(arguments as V8Object) as? Map<String, Any?>
      else -> null
    }
  }

  /**
   * Returns false only when runtimeExecutor rejects the task; with wait the caller blocks with no
   * timeout, and countDown in finally frees it even when block throws.
   */
  private fun tryRunOnRuntimeThread(wait: Boolean = false, block: () -> Unit): Boolean {
    return if (Thread.currentThread() == ownerThread) {
      block()
      true
    } else if (wait) {
      val latch = CountDownLatch(1)
      try {
        runtimeExecutor.execute {
          try {
            block()
          } finally {
            latch.countDown()
          }
        }
        latch.await()
        true
      } catch (_: RejectedExecutionException) {
        false
      }
    } else {
      try {
        runtimeExecutor.execute {
          block()
        }
        true
      } catch (_: RejectedExecutionException) {
        false
      }
    }
  }

  // ─────────────────────────────────────────────────────────────
  // prepareRun / awaitRunResult
  // ─────────────────────────────────────────────────────────────

  fun prepareRun(runId: String) {
    // Clearing first means awaitRunResult cannot pick up a result left by an earlier run with the
    // same id.
    runResults.remove(runId)
    runLatches[runId] = CountDownLatch(1)
  }

  fun onRunResult(runId: String, resultJson: String?) {
    // A null result is stored as "", so the caller can tell a delivered empty result from a
    // timeout, which returns null.
    runResults[runId] = resultJson ?: ""
    runLatches[runId]?.countDown()
  }

  @Throws(InterruptedException::class)
  fun awaitRunResult(runId: String, timeoutMs: Long): String? {
    // Returns null at once when prepareRun was not called or this run was already awaited.
    val latch = runLatches[runId] ?: return null
    val completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS)
    // The latch is removed on success and on timeout alike, so each prepareRun allows a single
    // await.
    val result = if (completed) runResults.remove(runId) else null
    runLatches.remove(runId)
    return result
  }

  // ─────────────────────────────────────────────────────────────
  // setInterval / setTimeout / clearInterval / clearTimeout
  // ─────────────────────────────────────────────────────────────

  fun setInterval(callback: V8Object, delay: Int, vararg params: Any): Int {
    val id = taskId.getAndIncrement()
    // The twin keeps the callback across repeated firings; the argument handle is released at
    // once.
    val cbRef = helper.twin(callback)
    helper.releaseObject(callback)
    timerCallbacks[id] = cbRef
    val task = Runnable {
      runOnRuntimeThread(block = {
        if (timerCallbacks.containsKey(id)) {
          helper.callFunction(runtime, cbRef, *params)
        }
      })
    }
    // Fixed rate: with delay 100 it first fires at 100 ms, then at 200, 300 and so on until it is
    // cancelled.
    val scheduledFuture = timerExecutor.scheduleAtFixedRate(task, delay.toLong(), delay.toLong(), TimeUnit.MILLISECONDS)
    intervalTasks[id] = scheduledFuture
    return id
  }

  fun setTimeout(callback: V8Object, delay: Int, vararg params: Any): Int {
    val id = taskId.getAndIncrement()
    val cbRef = helper.twin(callback)
    helper.releaseObject(callback)
    timerCallbacks[id] = cbRef
    // After the one firing the twin is released in finally and the id leaves timeoutTasks on the
    // runtime thread.
    val scheduledFuture = timerExecutor.schedule(Runnable {
      runOnRuntimeThread(block = {
        if (timerCallbacks.remove(id) == null) return@runOnRuntimeThread
        try {
          helper.callFunction(runtime, cbRef, *params)
        } finally {
          helper.releaseObject(cbRef)
        }
        timeoutTasks.remove(id)
      })
    }, delay.toLong(), TimeUnit.MILLISECONDS)
    timeoutTasks[id] = scheduledFuture
    return id
  }

  fun clearInterval(id: Int) {
    // cancel stops future firings; a firing already posted to runtimeExecutor finds no callback
    // and does nothing.
    intervalTasks.remove(id)?.cancel(true)
    timerCallbacks.remove(id)?.let { helper.releaseObject(it) }
  }

  fun clearTimeout(id: Int) {
    timeoutTasks.remove(id)?.cancel(true)
    timerCallbacks.remove(id)?.let { helper.releaseObject(it) }
  }

  // ─────────────────────────────────────────────────────────────
  // RN 监听
  // ─────────────────────────────────────────────────────────────

  fun addRNListener(options: V8Object, func: V8Object): String {
    // A missing plugin or methodName becomes empty, so such listeners share the key "#".
    val plugin = helper.getValue(options, "plugin")?.toString() ?: ""
    val methodName = helper.getValue(options, "methodName")?.toString() ?: ""
    val key = buildRnListenerKey(plugin, methodName)
    // incrementAndGet on a counter starting at 1 means the first id ends in "#2", e.g.
    // "ble#scan#2".
    val id = "$key#${listenerId.incrementAndGet()}"
    val funcRef = helper.twin(func)
    rnListeners.getOrPut(key) { ConcurrentHashMap() }[id] = funcRef
    helper.releaseObject(options)
    helper.releaseObject(func)
    return id
  }

  fun removeRNListener(options: V8Object) {
    val callbackId = helper.getValue(options, "callbackId")?.toString()
    if (!callbackId.isNullOrBlank()) {
      // "ble#scan#2" gives the bucket key "ble#scan"; an id with no '#' is used whole as the key.
      val key = callbackId.substringBeforeLast("#", callbackId)
      rnListeners[key]?.remove(callbackId)?.let { helper.releaseObject(it) }
      // Drops the bucket once its last listener is gone, so dispatch finds nothing to iterate.
      if (rnListeners[key].isNullOrEmpty()) {
        rnListeners.remove(key)
      }
    } else {
      val plugin = helper.getValue(options, "plugin")?.toString() ?: ""
      val methodName = helper.getValue(options, "methodName")?.toString() ?: ""
      // Without a callbackId, every listener for this plugin and method is removed and released.
      rnListeners.remove(buildRnListenerKey(plugin, methodName))?.values?.forEach { helper.releaseObject(it) }
    }
    helper.releaseObject(options)
  }

  fun dispatchRNListener(plugin: String, methodName: String, data: Any?) {
    // Blocks the caller until every listener has been called with the same data.
    runOnRuntimeThread(true) {
      val listeners = rnListeners[buildRnListenerKey(plugin, methodName)] ?: return@runOnRuntimeThread
      listeners.values.forEach { cb ->
        helper.callFunction(runtime, cb, data)
      }
    }
  }

  // ─────────────────────────────────────────────────────────────
  // 事件派发
  // ─────────────────────────────────────────────────────────────

  fun setGlobalGZLEventHandler(callback: V8Object?) {
    // The previous twin is released before it is replaced; passing null just clears the handler.
    globalEventCallback?.let { helper.releaseObject(it) }
    globalEventCallback = null
    callback?.let {
      globalEventCallback = helper.twin(it)
    }
    // The passed-in handle is always released; only the twin is kept.
    helper.releaseObject(callback)
  }

  fun dispatchGlobalEvent(eventName: String, data: Any?, taskId: String? = null) {
    // With no handler installed the event is dropped before any thread switch.
    if (globalEventCallback == null) return
    val resolvedEventName = resolveGlobalsEventName(eventName)
    // The caller blocks until the handler returns on the runtime thread.
    runOnRuntimeThread(true, block = {
      val current = globalEventCallback ?: return@runOnRuntimeThread
      helper.callFunction(runtime, current, resolvedEventName, data, taskId)
    })
  }

  fun setEventChannel(callback: V8Object?) {
    eventChannelCallback?.let { helper.releaseObject(it) }
    eventChannelCallback = null
    callback?.let {
      eventChannelCallback = helper.twin(it)
    }
    helper.releaseObject(callback)
  }

  fun dispatchEventChannel(event: Any?) {
    val callback = eventChannelCallback ?: return
    runOnRuntimeThread(true, block = {
      helper.callFunction(runtime, callback, event)
    })
  }

  fun serviceHandlerMethodCallback(pageId: String?, callbackId: Int, args: Any?) {
    // no-op.
  }

  fun onServiceLoaded() {
    // no-op.
  }

  fun callNativeSync(
    moduleName: String,
    methodName: String,
    arguments: Any?,
  ): String {
    // An empty or unconvertible argument map is sent as null params, not as "{}".
    val params = toParamMap(arguments)?.takeIf { it.isNotEmpty() }?.let { JSON.toJSONString(it) }
    // errorCode -7 is returned both when the mini app is missing and when callSync throws.
    val miniApp = context.miniApp
      ?: return JSON.toJSONString(
        mapOf(
          "errorCode" to -7,
          "errorMsg" to "miniApp is null in callNativeSync",
        ),
      )
    return try {
      (miniApp.pluginUniContext as MiniAppContext).getPublicApiChannel().callSync(moduleName, methodName, params)
    } catch (t: Throwable) {
      JSON.toJSONString(
        mapOf(
          "errorCode" to -7,
          "errorMsg" to (t.message ?: "TTT sync invoke failed"),
        ),
      )
    }
  }

  fun callNativeAsync(
    moduleName: String,
    methodName: String,
    arguments: Any?,
    callback: V8Object,
  ) {
    // The single twin is shared by both lambdas; dispatchLegacyCallbackObjectResult releases it
    // after whichever one runs.
    val callbackTwin = helper.twin(callback)
    helper.releaseObject(callback)
    nativeInvoker.invokeTTTRaw(
      ctx = context,
      moduleName = moduleName,
      methodName = methodName,
      paramsMap = toParamMap(arguments),
      paramsString = null,
      onResult = { json ->
        dispatchLegacyCallbackObjectResult(callbackTwin, "success", json)
      },
      onError = { err ->
        dispatchLegacyCallbackObjectResult(callbackTwin, "fail", err)
      },
    )
  }

  /**
   * 通过 `callbackId` 将 TTT 调用结果回传给页面。
   */
  fun callNativeAsync(
    moduleName: String,
    methodName: String,
    arguments: Any?,
    callbackId: String,
  ) {
    // No JS handle is kept here; the result reaches JS through window.gzlJSBridge methods, keyed
    // by callbackId.
    nativeInvoker.invokeTTTRaw(
      ctx = context,
      moduleName = moduleName,
      methodName = methodName,
      paramsMap = toParamMap(arguments),
      paramsString = null,
      onResult = { json ->
        dispatchLegacyCallbackIdResult(
          callbackId = callbackId,
          callbackMethod = "naviteAsyncMethodSuccessCallback",
          result = json,
        )
      },
      onError = { err ->
        dispatchLegacyCallbackIdResult(
          callbackId = callbackId,
          callbackMethod = "naviteAsyncMethodFailCallback",
          result = err,
        )
      },
    )
  }

  fun evalExtraScript(data: String?, callback: V8Object?) {
    helper.releaseObject(callback)
  }

  fun callRNApi(
    options: V8Object,
    callback: V8Object?,
    arguments: V8Object,
  ): String {
    // Options are read as JSON data; the options handle itself is released before every return.
    val optionsMap = readV8ObjectAsMap(options).orEmpty()
    val plugin = optionsMap["plugin"]?.toString()
    val methodName = optionsMap["methodName"]?.toString()
    if (plugin.isNullOrBlank() || methodName.isNullOrBlank()) {
      helper.releaseObject(callback)
      helper.releaseObject(options)
      helper.releaseObject(arguments)
      return JSON.toJSONString(
        mapOf(
          "errorCode" to -7,
          "errorMsg" to "callRNApi: plugin/methodName missing",
        ),
      )
    }
    val extra = optionsMap["extra"] as? Map<*, *>
    val fqcn = extra?.get("className")?.toString()
    // The override applies only during this invoke and is restored in finally, even when the
    // invoke throws.
    val prev = context.rnModuleFqcnOverride
    val resultJson: String = try {
      if (!fqcn.isNullOrBlank()) {
        context.rnModuleFqcnOverride = fqcn
      }
      // This invoker takes the JS array as it is; any other invoker gets a Kotlin list built by
      // extractArguments.
      if (nativeInvoker is MiniAppScriptNativeInvoker) {
        nativeInvoker.invokeRNRawWithJsArray(
          context,
          plugin,
          methodName,
          arguments,
          null,
          helper,
          runtime,
          runtimeExecutor,
        )
      } else {
        val params = extractArguments(arguments)
        nativeInvoker.invokeRNRaw(
          context,
          plugin,
          methodName,
          params,
          null,
          helper,
          runtime,
          runtimeExecutor,
        )
      }
    } finally {
      context.rnModuleFqcnOverride = prev
    }
    // The callback runs on the calling thread before returning: errorCode 0 or an unparsable
    // result picks "success", and any other code picks "fail".
    if (callback != null) {
      val payload = parseForJs(resultJson)
      val methodName = if (isSuccessResult(resultJson)) "success" else "fail"
      val callbackFn = helper.getFromArrayWithIndex(callback, methodName)
      helper.callFunction(runtime, callbackFn, payload)
      helper.releaseObject(callbackFn)
      helper.releaseObject(callback)
    }
    helper.releaseObject(options)
    helper.releaseObject(arguments)
    return resultJson
  }

  fun serviceInvokeNative(webViewId: String?, action: String?, data: String?) {
    // no-op.
  }

  fun postMessage(type: String?, data: String?) {
    // no-op.
  }

  fun onMessage(callback: V8Object?) {
    helper.releaseObject(callback)
  }

  fun serviceInvoke(webViewId: String?, args: String?, callback: V8Object?) {
    helper.releaseObject(callback)
  }

  fun postEventToIde(message: String?) {
    // no-op.
  }

  fun logDisposeError(runId: String, message: String?) {
    GZLLog.w("ThingScriptV8BridgeHost", "dispose error, runId=$runId, message=$message")
  }

  fun reportError(errorType: String, message: String?, stack: String?) {
    GZLLog.e("ThingScriptV8BridgeHost", "$errorType $message $stack")
  }

  /**
   * Releases all kept twins, cancels pending timers and shuts down the timer thread; after this,
   * setTimeout and setInterval can no longer schedule.
   */
  fun destroy() {
    eventChannelCallback?.let { helper.releaseObject(it) }
    globalEventCallback?.let { helper.releaseObject(it) }
    eventChannelCallback = null
    globalEventCallback = null
    rnListeners.values.forEach { listeners ->
      listeners.values.forEach { helper.releaseObject(it) }
    }
    rnListeners.clear()
    timeoutTasks.values.forEach { it.cancel(true) }
    intervalTasks.values.forEach { it.cancel(true) }
    timeoutTasks.clear()
    intervalTasks.clear()
    timerCallbacks.values.forEach { helper.releaseObject(it) }
    timerCallbacks.clear()
    timerExecutor.shutdownNow()
    runLatches.clear()
    runResults.clear()
  }

  /**
   * The thread that built the host counts as the runtime thread, so work on it runs inline instead
   * of being queued.
   */
  private val ownerThread: Thread = Thread.currentThread()
}
