package com.zenlanex.smart.gzlminiapp.script.api

/**
 * A script context's owner tells it when it goes and when its container shows or hides (in no
 * file; written from ThingScriptServiceImpl).
 */
interface ThingScriptLifecycle {
    fun dispose(interfaceId: String)

    fun onContainerAppear(interfaceId: String, container: Any?)

    fun onContainerDisappear(interfaceId: String)
}
