/*
 * Turns the write completion of a DPS query into an ActionResponse: success gives true, and errors
 * use code -1 with a default message.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.ble.core.protocol.api.ActionResponse
import com.calverex.sdk.bluetooth.SendCallback

internal class DpsQueryCallback(
    private val response: ActionResponse<Boolean>?,
) : SendCallback {
    override fun onSuccess() {
        response?.onSuccess(true)
    }

    override fun onError(errorMsg: String?) {
        response?.onError(-1, errorMsg ?: "send dps query error")
    }
}
