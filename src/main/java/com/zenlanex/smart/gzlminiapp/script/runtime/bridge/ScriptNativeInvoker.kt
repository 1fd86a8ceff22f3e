/*
 * How a headless script reaches native code (in no file; written from ThingScriptV8BridgeHost, its
 * caller): a TUNI (TTT) API of the script's mini app, answered later as JSON, and a React Native
 * module's method, answered at once as JSON.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.bridge

import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import java.util.concurrent.ExecutorService

interface ScriptNativeInvoker {
    /** The parameters as a map, or as JSON text when given so. */
    fun invokeTTTRaw(
        ctx: ScriptRuntimeContext,
        moduleName: String,
        methodName: String,
        paramsMap: Map<String, Any?>?,
        paramsString: String?,
        onResult: (String) -> Unit,
        onError: (String) -> Unit,
    )

    /** The module's method called with the arguments; its answer as JSON. */
    fun invokeRNRaw(
        ctx: ScriptRuntimeContext,
        plugin: String,
        methodName: String,
        params: List<Any?>,
        callbackId: String?,
        helper: JSHelper<V8, V8Object>,
        runtime: V8,
        runtimeExecutor: ExecutorService,
    ): String
}
