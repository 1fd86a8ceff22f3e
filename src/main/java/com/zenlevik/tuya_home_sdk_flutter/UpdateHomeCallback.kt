/*
 * Answers a Flutter method call with true on success, or with an error whose null code becomes an
 * empty string.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IResultCallback
import io.flutter.plugin.common.MethodChannel

class UpdateHomeCallback(private val result: MethodChannel.Result) : IResultCallback {
    override fun onError(code: String?, error: String?) = result.error(code.orEmpty(), error, null)
    override fun onSuccess() = result.success(true)
}
