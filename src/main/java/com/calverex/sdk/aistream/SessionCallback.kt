/*
 * Hears whether a session was opened: its id and the ids of its send and receive data channels.
 */
package com.calverex.sdk.aistream

interface SessionCallback {
    fun onSuccess(sessionId: String, sendDataIds: Map<String, Int>, recvDataIds: Map<String, Int>)

    fun onError(code: Int, message: String)
}
