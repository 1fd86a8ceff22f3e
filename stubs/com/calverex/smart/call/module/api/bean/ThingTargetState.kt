/* Stand-in for the call SDK's states of the far side of a call. */
package com.calverex.smart.call.module.api.bean

enum class ThingTargetState {
    UNKNOWN,
    ANSWER,
    ALREADY_ANSWERED,
    REJECT,
    ALREADY_REJECTED,
    OTHER_ANSWERED,
    BUSY,
    TIMEOUT,
    ERROR,
    CANCEL,
    HANG_UP,
    STOP
}
