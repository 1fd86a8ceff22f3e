/*
 * Completes a Flutter method call: success sends true, and failure sends the SDK code, or an empty
 * string when null, with the message.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IResultCallback
import io.flutter.plugin.common.MethodChannel

class TransferHomeCallback(private val result: MethodChannel.Result) : IResultCallback {
    override fun onError(code: String?, error: String?) = result.error(code ?: "", error, null)
    override fun onSuccess() = result.success(true)
}
