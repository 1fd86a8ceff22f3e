/*
 * Argument types a tool option may declare, each with its lowercase text.
 */
package com.calverex.smart.ai.assistant.tool

enum class ActionOptionType(val text: String) {
    STRING ("string"),
    OBJECT ("object"),
    ARRAY ("array"),
    NUMBER ("number"),
    BOOLEAN ("boolean")
}
