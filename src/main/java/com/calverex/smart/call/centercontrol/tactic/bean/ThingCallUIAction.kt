/* What the far side's state asks of the central control's call page: connect the stream, or end. */
package com.calverex.smart.call.centercontrol.tactic.bean

enum class ThingCallUIAction {
    CONNECT,
    DISCONNECT
}
