/* The answer of a device business call: its result, or an error code with its message. */
package com.calverex.device.tiny.business.plug.api.callback

interface ITinyBusinessResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
