/*
 * Maps the server's purchase-state strings to enum constants, with NONE as the fallback.
 */
package com.calverex.smart.message.base.activity.remind.usecase

enum class ServerStatus(val value: String) {
    NONE("-1"),
    NOT_PURCHASED("0"),
    BOUGHT("1"),
    EXPIRED("2"),
    USED_UP("3");

    companion object {
        /**
         * A linear scan over the constants returns NONE for null or unknown strings instead of
         * throwing.
         */
        fun getValue(value: String?): ServerStatus {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return NONE
        }
    }
}
