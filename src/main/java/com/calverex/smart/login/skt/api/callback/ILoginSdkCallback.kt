/*
 * A login SDK call's answer: its result, or the failure with its code and message.
 */
package com.calverex.smart.login.skt.api.callback

import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException

interface ILoginSdkCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: ThingLoginSdkException)
}
