/*
 * Hears whether the stream connected, or its error code and message.
 */
package com.calverex.sdk.aistream

interface ConnectCallback {
    fun onSuccess()

    fun onError(code: Int, message: String)
}
