/*
 * Describes one typed argument an action tool accepts, required by default.
 */
package com.calverex.smart.ai.assistant.tool

data class ActionOption(
    val name: String,
    val type: ActionOptionType,
    val description: String,
    val exampleValue: String? = null,
    val required: Boolean = true
)
