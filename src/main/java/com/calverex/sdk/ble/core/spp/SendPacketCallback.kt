/*
 * Per-fragment write callback used by sendData. Each fragment gets its own instance with its
 * index, and the caller's SendCallback hears success only when the final fragment has been
 * written.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.SendCallback
import com.calverex.smart.android.common.utils.L

internal class SendPacketCallback(
    private val index: Int,
    private val packets: Array<ByteArray>,
    private val code: Int,
    private val callback: SendCallback?,
) : SendCallback {
    override fun onSuccess() {
        // Success of an earlier fragment is silent, while an error on any fragment is passed on at
        // once.
        if (index == packets.size - 1) {
            L.w("SppAudioChannel", "sendData: all packets sent for code=0x${Integer.toHexString(code)}")
            callback?.onSuccess()
        }
    }

    override fun onError(errorMsg: String?) {
        L.e("SppAudioChannel", "sendData: send packet[$index] failed: $errorMsg")
        callback?.onError(errorMsg)
    }
}
