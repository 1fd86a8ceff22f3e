/*
 * A third-party sign-in's answer: the login SDK's success or failure, or the user's cancelling.
 */
package com.calverex.smart.login.core.callback

import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback

interface ISocialLoginSdkCallback<T> : ILoginSdkCallback<T> {
    fun onCancel()
}
