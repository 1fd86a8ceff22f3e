/*
 * Reports a failed start whose message carries the client id given.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener

internal fun notifyClientError(callback: UdpModeListener, clientId: Long) {
    callback.onStart(false, "error: $clientId")
}
