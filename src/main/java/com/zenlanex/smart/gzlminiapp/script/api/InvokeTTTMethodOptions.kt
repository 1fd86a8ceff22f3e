/*
 * Identifies a method by optional kitName and required methodName, with optional named params.
 */
package com.zenlanex.smart.gzlminiapp.script.api

data class InvokeTTTMethodOptions @JvmOverloads constructor(
    val kitName: String? = null,
    val methodName: String,
    val params: Map<String, Any>? = null,
    val timeoutMs: Long? = null
)
