/* Stand-in for the call SDK's call events, by the names the messages carry. */
package com.calverex.smart.call.module.api.bean

enum class ThingCallEvent(val value: String) {
    CALL("call"),
    ANSWER("answer"),
    REJECT("reject"),
    CANCEL("cancel"),
    HANG_UP("hangup"),
    BUSY("busy"),
    STOP("stop"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun from(value: String?) = values().firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
    }
}
