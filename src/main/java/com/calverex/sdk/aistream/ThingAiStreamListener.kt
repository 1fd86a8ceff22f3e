/*
 * Hears a stream's session states (0 open, 1 failed to open, 2 closed, 3 closed by the server's
 * 1001) with their code.
 */
package com.calverex.sdk.aistream

interface ThingAiStreamListener {
    fun onSessionStateChanged(sessionId: String, state: Int, code: Int)
}
