/* The states of the central control's call page. */
package com.calverex.smart.call.centercontrol.tactic.bean

enum class ThingCallUIState {
    INITIATING,
    RINGING,
    ANSWERED,
    CONNECTING,
    CALLING,
    DISCONNECTING,
    ERROR,
    STOP
}
