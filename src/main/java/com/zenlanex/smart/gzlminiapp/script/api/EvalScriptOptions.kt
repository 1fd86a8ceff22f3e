/*
 * Inputs for a script evaluation; every field has a default, including an empty script.
 */
package com.zenlanex.smart.gzlminiapp.script.api

data class EvalScriptOptions @JvmOverloads constructor(
    val script: String = "",
    val scriptURL: String? = null,
    val params: Map<String, Any>? = null,
    val timeoutMs: Long? = null
)
