package com.zenlanex.smart.gzlminiapp.script.api

/** Told of a script call's result (in no file; written from ThingScriptInterfaceImpl). */
fun interface ThingScriptResultCallback<T> {
    fun onResult(result: T)
}
