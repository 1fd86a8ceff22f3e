/*
 * A named action listing its options; invoke suspends and returns a ToolResult.
 */
package com.calverex.smart.ai.assistant.tool

import android.content.Context

interface ActionTool {

    val action: String
    val description: String
    val options: List<ActionOption>

    suspend operator fun invoke(context: Context, args: HashMap<String, String>): ToolResult
}
