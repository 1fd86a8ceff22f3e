/*
 * Identifies a method by nativeName and methodName, with positional arguments defaulting to empty.
 */
package com.zenlanex.smart.gzlminiapp.script.api

data class InvokeRNMethodOptions @JvmOverloads constructor(
    val nativeName: String,
    val methodName: String,
    val arguments: List<Any> = emptyList(),
    val timeoutMs: Long? = null
)
