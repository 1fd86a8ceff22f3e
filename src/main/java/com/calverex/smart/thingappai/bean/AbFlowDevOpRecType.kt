/*
 * Parses the dev_op_rec gray value into a type, where every value except CLOSE counts as open.
 */
package com.calverex.smart.thingappai.bean

/**
 * Flow配置的 dev_op_rec 所有可能灰度值
 */
enum class AbFlowDevOpRecType(val value: String) {
    CONTROL("control"),
    PLAN_B("2"),
    CLOSE("close");

    fun isGrayOpen(): Boolean {
        return this != CLOSE
    }

    companion object {
        fun fromParamValue(value: String?): AbFlowDevOpRecType {
            val key = value?.trim()
            if (key.isNullOrEmpty()) return CONTROL

            // Matching is trimmed and case-insensitive, so " Close " gives CLOSE, and unknown
            // values fall back to CONTROL.
            return values().firstOrNull { it.value.equals(key, ignoreCase = true) }
                ?: CONTROL
        }
    }
}
