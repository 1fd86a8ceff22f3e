/* Hears a linked-control call's result, or why it failed. */
package com.calverex.smart.device.control.sdk.api.callback

interface IDeviceControlCallback<T> {
    fun onSuccess(result: T)

    fun onFail(errorCode: String?, errorMsg: String?)
}
