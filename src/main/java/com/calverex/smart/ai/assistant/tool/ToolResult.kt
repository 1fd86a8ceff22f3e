/*
 * Outcome of a tool run: a success flag and an optional message.
 */
package com.calverex.smart.ai.assistant.tool

data class ToolResult(val status: Boolean, val message: String? = null)
