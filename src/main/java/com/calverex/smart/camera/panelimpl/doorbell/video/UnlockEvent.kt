/*
 * Lists the events that drive the doorbell unlock screen, from showing the slider to reporting the
 * result.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video

sealed class UnlockEvent {

    object SHOW_SLIDE_UNLOCK : UnlockEvent()

    object SHOW_ACCEPT_OPEN : UnlockEvent()

    object RESET_SLIDE : UnlockEvent()

    object UNLOCK_FAILED : UnlockEvent()

    data class Result(val success: Boolean) : UnlockEvent()

    /**
     * Holds an integer result code, unlike Result, which holds only success or failure.
     */
    data class BluetoothResult(val result: Int) : UnlockEvent()

    object REMOTE_NOT_SUPPORT : UnlockEvent()

}
