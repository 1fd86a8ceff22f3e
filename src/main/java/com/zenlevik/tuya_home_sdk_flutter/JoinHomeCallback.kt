/*
 * Turns a join-home outcome into a Flutter reply: true on success, an error otherwise.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IResultCallback
import io.flutter.plugin.common.MethodChannel

class JoinHomeCallback(private val result: MethodChannel.Result) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        // A null code becomes an empty string.
        result.error(code ?: "", error, null)
    }

    override fun onSuccess() {
        result.success(true)
    }
}
