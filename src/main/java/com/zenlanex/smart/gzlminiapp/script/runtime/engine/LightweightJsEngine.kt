package com.zenlanex.smart.gzlminiapp.script.runtime.engine

/**
 * The JS engine of a script runtime context (ScriptRuntimeContext.engine), made on its first run
 * and destroyed with the context's interface.
 */
interface LightweightJsEngine {
    fun destroy()
}
