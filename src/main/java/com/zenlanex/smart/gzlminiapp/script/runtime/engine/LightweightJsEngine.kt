package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.zenlanex.smart.gzlminiapp.script.api.EvalScriptOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeRNMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.InvokeTTTMethodOptions
import com.zenlanex.smart.gzlminiapp.script.api.ResultBean
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import com.zenlanex.smart.gzlminiapp.script.runtime.run.RunEnv

/**
 * The JS engine of a script runtime context (ScriptRuntimeContext.engine), made on its first run
 * and destroyed with the context's interface: it evaluates a script in the context's run
 * environment and calls the mini app's TTT and RN methods (as ThingScriptInterfaceImpl calls it).
 */
interface LightweightJsEngine {
    fun evalScript(context: ScriptRuntimeContext, options: EvalScriptOptions, runEnv: RunEnv): ResultBean<Map<String, Any?>>

    fun invokeTTTMethod(options: InvokeTTTMethodOptions): ResultBean<Map<String, Any?>>

    fun invokeRNMethod(options: InvokeRNMethodOptions): ResultBean<Map<String, Any?>>

    fun destroy()
}
