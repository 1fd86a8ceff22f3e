/*
 * Forwards the outcome of a session-creation request to the caller and to the stream's observers.
 * onResult hops onto stream.mainHandler, and handleSessionResult then branches on errorCode. Zero
 * delivers the session id with its send and receive data-id maps to the SessionCallback; any other
 * value reports an error. In both cases the stream listener and audioDumpHelper then receive the
 * matching session state.
 */
package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.common.utils.L

internal class CreateSessionCompletion(
    private val stream: ThingAiStream,
    private val callback: SessionCallback?
) : ThingStreamManager.SessionCompletion {
    override fun onResult(
        sessionId: String,
        sendDataIds: Map<String, Int>,
        recvDataIds: Map<String, Int>,
        errorCode: Int
    ) {
        L.d(TAG, "Create session success: $sessionId")
        // Posting defers the callback and observer calls to the handler's thread, in the same
        // order as the stream's other posted events.
        stream.mainHandler.post {
            handleSessionResult(errorCode, callback, stream, sessionId, sendDataIds, recvDataIds)
        }
    }

    companion object {
        private const val TAG = "ai_stream_ThingAiStreamManager"

        // Session state 0 on success, 1 on failure
        private fun handleSessionResult(
            errorCode: Int,
            callback: SessionCallback?,
            stream: ThingAiStream,
            sessionId: String,
            sendDataIds: Map<String, Int>,
            recvDataIds: Map<String, Int>
        ) {
            if (errorCode == 0) {
                // The callback fires before the listener and the dump helper, and only this
                // callback receives the data-id maps.
                callback?.onSuccess(sessionId, sendDataIds, recvDataIds)
                stream.streamListener?.onSessionStateChanged(
                    sessionId,
                    0,
                    0
                )
                stream.audioDumpHelper.onSessionStateChanged(
                    sessionId,
                    0,
                    0
                )
            } else {
                // On failure the data-id maps are dropped and the message text is fixed. The cause
                // travels only as errorCode, which is also passed to both observers as their code.
                callback?.onError(errorCode, "Create session failed")
                stream.streamListener?.onSessionStateChanged(
                    sessionId,
                    1,
                    errorCode
                )
                stream.audioDumpHelper.onSessionStateChanged(
                    sessionId,
                    1,
                    errorCode
                )
            }
        }
    }
}
