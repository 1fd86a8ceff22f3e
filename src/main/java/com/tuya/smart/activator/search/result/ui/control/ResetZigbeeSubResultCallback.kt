/*
 * Result callback for switching a Zigbee sub-device to its old model; it only logs the outcome,
 * with the code and message on error.
 */
package com.tuya.smart.activator.search.result.ui.control

import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.util.e
import com.tuya.smart.sdk.api.IResultCallback

internal class ResetZigbeeSubResultCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        e("changeZigBeeSubToOldModel fail : $code ,$error")
    }

    override fun onSuccess() {
        d("changeZigBeeSubToOldModel success ")
    }

}
