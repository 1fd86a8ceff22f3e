/*
 * Reports to the listener that the mode failed to start because another mode is running.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener

internal fun notifyOtherModeRunning(callback: UdpModeListener) {
    callback.onStart(false, "other mode is running")
}
