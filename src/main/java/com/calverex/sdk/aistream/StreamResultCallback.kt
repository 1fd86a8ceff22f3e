/*
 * Hears whether a stream call succeeded, or its error code and message.
 */
package com.calverex.sdk.aistream

interface StreamResultCallback {
    fun onSuccess()

    fun onError(code: Int, message: String)
}
