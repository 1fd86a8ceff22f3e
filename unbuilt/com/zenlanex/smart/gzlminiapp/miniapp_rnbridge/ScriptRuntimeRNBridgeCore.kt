/*
 * Adapts a JS function into a React Native Callback for mini app bridge calls. When the callback
 * fires, its arguments are serialized to JSON for the host result callback. If the mini app has a
 * JS worker thread, the arguments are also converted and passed to the JS function on that thread.
 * The callback's position among the callback parameters decides whether the host sees success or
 * failure.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * 基于脚本运行时的 RN 桥核心：把 RN [Callback] 的实参转发给 JS 函数，并以 JSON 回调宿主。
 */
class ScriptRuntimeRNBridgeCore<R, V> @Throws(ClassNotFoundException::class) constructor(miniApp: MiniApp, jsHelper: JSHelper<R, V>) : RNBridgeCore<R, V>(miniApp, jsHelper)  {

    companion object {
        private const val TAG = "ScriptRuntimeRNBridgeCore"
    }

    /**
     * 脚本引擎下 [Callback] 实参多为 [ReadableMap] / [ReadableArray]，优先输出与 JS/JSON 一致的字符串。
     * [normalizeCallbackArgForJson] 用于多参数时统一转为可序列化结构。
     */
    private fun normalizeCallbackArgForJson(arg: Any?): Any? = when (arg) {
        // Turns RN maps and arrays into plain Java collections so fastjson can serialize a
        // multi-argument list; other values pass through unchanged.
        null -> null
        is ReadableMap -> arg.toHashMap()
        is ReadableArray -> arg.toArrayList()
        else -> arg
    }

    /**
     * A single argument is serialized on its own, so a ReadableMap yields a JSON object rather
     * than a one-element array, and a null argument yields null.
     */
    private fun jsonStringForSingleCallbackArg(a0: Any?): String? = when (a0) {
        null -> null
        is ReadableMap -> JSON.toJSONString(a0.toHashMap())
        is ReadableArray -> JSON.toJSONString(a0.toArrayList())
        // String / Boolean / Number：直接走 fastjson
        is String, is Boolean, is Number -> JSON.toJSONString(a0)
        // POJO 等保持整体 JSON，不降级为 toString
        else -> JSON.toJSONString(a0)
    }

    private fun scriptRuntimeCallbackArgsToJson(args: Array<out Any?>?): String? {
        // With no arguments, or when serialization throws and is logged, the result is null and
        // the host callback is skipped. Two arguments such as "a" and 1 become ["a",1].
        if (args.isNullOrEmpty()) return null
        return try {
            when {
                args.size == 1 -> jsonStringForSingleCallbackArg(args[0])
                else -> JSON.toJSONString(
                    args.map { normalizeCallbackArgForJson(it) },
                )
            }
        } catch (e: Exception) {
            GZLLog.w(TAG, "scriptRuntimeCallbackArgsToJson: ${e.message}")
            null
        }
    }

    /**
     * 构建 RN [Callback]：有 JS 工作线程时把实参转发给 JS 函数 [v8Param]；
     * 同时将实参转为 JSON 回调宿主，回调参数多于一个时第二个回调走 fail，其余走 success。
     */
    override fun buildCallbackParameter(
        v8Param: Any,
        paramIndex: Int,
        parameterTypes: Array<Class<*>>,
        callbackParamIndices: List<Int>,
        rnApiResultCallback: IGZLResultCallback2<String>
    ): Callback {
        // Position of this parameter among the callback parameters. With indices [2,3], parameter
        // 3 gives 1 and reports failure, and parameter 2 gives 0 and reports success. A result of
        // -1, or a single callback, always reports success.
        val cbListPos = callbackParamIndices.indexOf(paramIndex)
        return Callback { args ->
            val javascriptWorkerThread = miniApp.getJSWorkerThread()
            if (javascriptWorkerThread == null) {
                // 无 JS 工作线程：仅走原生 APICallback，不转发 V 引擎
                val jsonStr = scriptRuntimeCallbackArgsToJson(args)
                if (jsonStr != null) {
                    if (callbackParamIndices.size >= 2 && cbListPos == 1) {
                        rnApiResultCallback.onFail(jsonStr)
                    } else {
                        rnApiResultCallback.onSuccess(jsonStr)
                    }
                }
                return@Callback
            }
            javascriptWorkerThread.execute {
                // 先 JSON 供 APICallback，再把同一套 args 转发给 V
                val jsonStr = scriptRuntimeCallbackArgsToJson(args)
                val runtime = runtime
                val channelArgs = RNBridgeUtils.argsToArrayList(args, runtime, jsHelper).toArray()
                // The JSON was built before forwarding, and a failed JS call is only logged, so
                // the host callback below still runs.
                try {
                    jsHelper.callFunction(runtime, v8Param, *channelArgs)
                } catch (e: Exception) {
                    GZLLog.e(TAG, "Callback V8 forward failed: ${e.message}")
                }
                if (jsonStr != null) {
                    if (callbackParamIndices.size >= 2 && cbListPos == 1) {
                        rnApiResultCallback.onFail(jsonStr)
                    } else {
                        rnApiResultCallback.onSuccess(jsonStr)
                    }
                }
            }
        }
    }

}
