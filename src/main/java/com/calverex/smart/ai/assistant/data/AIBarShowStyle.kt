/*
 * Maps each AI bar display style to its stored string and parses a stored string back into a
 * style.
 */
package com.calverex.smart.ai.assistant.data

import kotlin.jvm.JvmStatic

enum class AIBarShowStyle(val type: String) {
    APPEND("append"),
    FLOAT("float");

    companion object {

        /**
         * Converts a stored value such as "append" or "float" to the enum.
         * Returns null for a blank or unknown value.
         */
        @JvmStatic
        fun fromStoredValue(raw: String?): AIBarShowStyle? {
            val key = raw?.trim().orEmpty()
            if (key.isEmpty()) return null
            // Matches only when a type equals the trimmed key, so a partial value such as "flo"
            // yields null.
            return values().firstOrNull { it.type == key }
        }
    }
}
