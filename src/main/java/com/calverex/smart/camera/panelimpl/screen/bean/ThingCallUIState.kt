/* The screen camera call's states as its page shows them, from the call's start to its end. */
package com.calverex.smart.camera.panelimpl.screen.bean

enum class ThingCallUIState {
    INITIATING, INITIATING_VOICE, INITIATING_VIDEO, RINGING, ANSWERED, OTHER_ANSWERED, CONNECTING,
    CALLING, DISCONNECTING, BUSY, CANCEL, ALREADY_REJECTED, TIMEOUT, NETWORK_ERROR, ERROR, STOP
}
