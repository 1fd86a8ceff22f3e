/*
 * A one-shot answer of the pairing kit: the result, or the error code and message.
 */
package com.tuya.smart.activator_skt_api.callback

interface IResultResponse<T> {
    fun onSuccess(result: T)
    fun onError(errorCode: String?, errorMessage: String?)
}
