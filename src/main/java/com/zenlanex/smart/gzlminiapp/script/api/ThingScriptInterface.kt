package com.zenlanex.smart.gzlminiapp.script.api

/**
 * A headless script context of a mini app or panel: evaluates scripts and calls the mini app's
 * TTT and RN methods in it (in no file; written from ThingScriptInterfaceImpl).
 */
interface ThingScriptInterface {
    val interfaceId: String

    fun evalScript(options: EvalScriptOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>)

    fun invokeTTTMethod(options: InvokeTTTMethodOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>)

    fun invokeRNMethod(options: InvokeRNMethodOptions, callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>)

    fun invokeRNMethod(
        options: InvokeRNMethodOptions,
        success: ThingScriptResultCallback<Any?>?,
        failure: ThingScriptResultCallback<Map<String, Any?>>?,
        callback: ThingScriptResultCallback<ResultBean<Map<String, Any?>>>?
    )
}
