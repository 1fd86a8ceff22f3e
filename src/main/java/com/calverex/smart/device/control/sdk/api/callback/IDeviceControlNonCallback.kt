/* Hears that a linked-control change was made, or why it failed. */
package com.calverex.smart.device.control.sdk.api.callback

interface IDeviceControlNonCallback {
    fun onSuccess()

    fun onFail(errorCode: String?, errorMsg: String?)
}
