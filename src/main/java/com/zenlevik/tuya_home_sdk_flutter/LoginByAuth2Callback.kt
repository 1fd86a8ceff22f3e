/*
 * Reports the outcome of an auth login to Flutter, and tells the plugin first on success.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import io.flutter.plugin.common.MethodChannel

class LoginByAuth2Callback(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val result: MethodChannel.Result,
) : ILoginCallback {
    override fun onSuccess(user: User?) {
        // The plugin is updated before Dart receives true.
        plugin.onLoginSucceeded()
        result.success(true)
    }

    override fun onError(code: String?, error: String?) {
        // A null code makes !! throw, and no reply is sent.
        result.error(code!!, error, null)
    }
}
