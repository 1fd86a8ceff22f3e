/*
 * Told whether a device's UDP or TCP transfer mode started, with a message when it did not, and
 * when it stopped.
 */
package com.calverex.smart.sdk.device.filetrans

interface UdpModeListener {
    fun onStart(status: Boolean, message: String?)

    fun onStopped()
}
