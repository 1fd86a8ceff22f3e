/*
 * Handles a session status change by calling the fragment's connectDevice.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

private suspend fun CenterControlCallFragment.connectOnSessionStatusChanged() {
    connectDevice()
}
