package com.zenlanex.smart.gzlminiapp.script.api

/** Told of the script context a request got, or why none (in no file; written from ThingScriptServiceImpl). */
interface ThingScriptCreateCallback {
    fun onSuccess(scriptInterface: ThingScriptInterface, source: ThingScriptInterfaceSource)

    fun onFailure(error: Throwable)
}
