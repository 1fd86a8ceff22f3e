/*
 * Told whether the local file server started (with a message when it did not) and when it stops.
 */
package com.calverex.smart.sdk.device.filetrans

interface FileServerListener {
    fun onStart(status: Boolean, message: String?)

    fun onStopped()
}
