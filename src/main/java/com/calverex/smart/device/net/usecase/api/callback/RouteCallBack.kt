/*
 * Tells the caller of the device network settings whether their page opened.
 */
package com.calverex.smart.device.net.usecase.api.callback

interface RouteCallBack {
    fun onSuccess()

    fun onFailure(errorCode: String?, errorMsg: String?)
}
