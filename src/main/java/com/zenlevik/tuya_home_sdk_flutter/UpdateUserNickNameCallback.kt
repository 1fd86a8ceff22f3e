/*
 * Bridges an IReNickNameCallback to a Flutter method call, sending true on success or the SDK
 * error, where a null code becomes an empty string.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.android.user.api.IReNickNameCallback
import io.flutter.plugin.common.MethodChannel

class UpdateUserNickNameCallback(private val result: MethodChannel.Result) :
    IReNickNameCallback {
    override fun onSuccess() = result.success(true)
    override fun onError(errorCode: String?, error: String?) = result.error(errorCode.orEmpty(), error, null)
}
