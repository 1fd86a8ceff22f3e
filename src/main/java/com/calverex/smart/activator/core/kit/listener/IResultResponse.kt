/*
 * A one-shot answer of the core kit (a Wi-Fi list, a QR code's content ...): the result, or the
 * error code and message.
 */
package com.calverex.smart.activator.core.kit.listener

interface IResultResponse {
    fun onSuccess(result: Any?)
    fun onError(errorCode: String?, errorMsg: String?)
}
