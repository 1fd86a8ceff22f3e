/*
 * Connects the device first, then starts audio, so audio begins only after connectDevice returns.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

private suspend fun CenterControlCallFragment.connectAndStartAudio() {
    connectDevice()
    startAudio()
}
