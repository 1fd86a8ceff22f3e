/*
 * Reports a successful start to the listener, with no message attached.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener

internal fun notifyModeStarted(callback: UdpModeListener) {
    callback.onStart(true, null)
}
