package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.sdk.ThingSdk
import io.flutter.plugin.common.MethodChannel

class LogoutCallback(private val result: MethodChannel.Result) : ILogoutCallback {
    /** Signed out: the login event service's callbacks are told, as the native sign-out tells them. */
    override fun onSuccess() {
        serviceOf<AbsLoginEventService>()?.onLogout(ThingSdk.getApplication())
        result.success(true)
    }

    override fun onError(code: String?, error: String?) {
        // A failed logout is answered as success(false); code and message are dropped.
        result.success(false)
    }
}
