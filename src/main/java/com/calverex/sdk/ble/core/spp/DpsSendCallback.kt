/*
 * Turns the write completion of sendDps into an ActionResponse: after the last fragment it logs
 * and returns true, and errors map to code -1 with a default message when none is given.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.ble.core.protocol.api.ActionResponse
import com.calverex.sdk.bluetooth.SendCallback
import com.calverex.smart.android.common.utils.L

internal class DpsSendCallback(
    private val response: ActionResponse<Boolean>?,
) : SendCallback {
    override fun onSuccess() {
        L.d("SppAudioChannel", "sendDps: all packets sent")
        response?.onSuccess(true)
    }

    override fun onError(errorMsg: String?) {
        response?.onError(-1, errorMsg ?: "send dps error")
    }
}
