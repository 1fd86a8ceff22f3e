package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.android.user.api.ILogoutCallback
import io.flutter.plugin.common.MethodChannel

class LogoutCallback(private val result: MethodChannel.Result) : ILogoutCallback {
    override fun onSuccess() {
        result.success(true)
    }

    override fun onError(code: String?, error: String?) {
        // A failed logout is answered as success(false); code and message are dropped.
        result.success(false)
    }
}
