package com.calverex.smart.thingsmart_device_detail.api

/** The device detail module's answer to a request: its result, or the cloud's error code and message. */
interface IResultCallback<T> {
    fun onError(errorCode: String?, errorMessage: String?)

    fun onSuccess(result: T?)
}
