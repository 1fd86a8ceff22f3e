/*
 * Receives connection, session, media, event and metrics notifications from the lower stream layer
 * and fans each one out to the public listener, the audio dump helper, playback and metrics
 * bookkeeping. Each callback first updates shared state on the calling thread: the connection id,
 * sessions, EventStateManager, ChatMetricsHelper and StreamPlayManager. It then posts a companion
 * handle method to stream.mainHandler, which notifies streamListener first and audioDumpHelper
 * second. Media and event data go past logging only when stream.mConnectInfo is set and the stream
 * accepts the session id. Network metrics and the disconnect cleanup run without those checks.
 */
package com.calverex.sdk.aistream

import android.text.TextUtils

import com.calverex.sdk.aistream.audio.StreamPlayManager
import com.calverex.sdk.aistream.helper.ChatMetricsHelper
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.android.aistream.ThingStreamListener
import com.calverex.smart.android.aistream.data.NetworkMetrics
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.utils.L

internal class InnerStreamListener(private val stream: ThingAiStream) : ThingStreamListener {
    override fun onConnected(connectionId: String) {
        L.i(TAG, "onConnected connectionId: $connectionId")

        // Stored at once, before any check or post, so handleDisconnected can later report this id
        // even if the connect notice was never posted.
        stream.mConnectionId = connectionId
        // Without connection info, no connect state reaches the observers, although the id above
        // is still kept.
        if (stream.mConnectInfo != null) {
            stream.mainHandler.post {
                handleConnected(stream, connectionId)
            }
        }
    }

    override fun onDisconnected(errorCode: Int) {
        L.d(TAG, "onDisconnected errorCode: $errorCode")

        // The dump helper hears of the disconnect at once and without conditions; the listener
        // hears of it only through the posted handler.
        stream.audioDumpHelper.onDisconnected()

        if (stream.mConnectInfo != null) {
            stream.mainHandler.post {
                handleDisconnected(stream, errorCode)
            }
        }

        // Metrics for all sessions are cleared on the calling thread, so they are already gone by
        // the time handleDisconnected runs.
        ChatMetricsHelper.clearAllMetrics()
    }

    override fun onSessionClosed(sessionId: String, code: Int) {
        L.d(TAG, "onSessionClosed sessionId: $sessionId, code: $code")

        // Removed before the post, so the session is already gone from stream.sessions when the
        // observers hear of the close.
        stream.sessions.remove(sessionId)
        stream.audioDumpHelper.onSessionClosed(sessionId)

        // Posted whether or not mConnectInfo is set; handleSessionClosed checks it itself when the
        // post runs.
        stream.mainHandler.post {
            handleSessionClosed(sessionId, code, stream)
        }

        ChatMetricsHelper.removeMetricsBySessionId(sessionId)
    }

    override fun onAudioReceived(audioData: StreamAudio) {
        if (stream.mConnectInfo != null) {
            // Playback, dumping, posting and metrics all need an accepted session. Playback is fed
            // on the calling thread, ahead of the listener.
            if (stream.hasValidSession(audioData.sessionId)) {
                StreamPlayManager.handleReceivedAudio(audioData)
                val payloadSize = audioData.payload?.size
                L.d(TAG, "onAudioReceived: payload size = $payloadSize, dataId = ${audioData.dataId}")
                // Passes the session's active server event id, as currently held by
                // EventStateManager, along with the file path and stream flag.
                stream.audioDumpHelper.onAudioReceived(
                    audioData.sessionId,
                    EventStateManager.getActiveServerEventId(audioData.sessionId),
                    audioData.filePath,
                    audioData.streamFlag
                )

                stream.mainHandler.post {
                    handleAudioReceived(stream, audioData)
                }
                // A null payload is counted as 0 bytes.
                ChatMetricsHelper.audioReceive(audioData.sessionId, audioData.payload?.size ?: 0)
            }
        }
    }

    override fun onImageReceived(imageData: StreamImage) {
        // Logged before any check, so images that are later rejected still appear in the log.
        val payloadSize = imageData.payload?.size
        L.d(
            TAG, "onImageReceived size: $payloadSize format:${imageData.format} " +
                    "path: ${imageData.filePath}"
        )
        if (stream.mConnectInfo != null) {
            if (stream.hasValidSession(imageData.sessionId)) {
                stream.mainHandler.post {
                    handleImageReceived(stream, imageData)
                }
            }
        }
    }

    override fun onVideoReceived(videoData: StreamVideo) {
        L.d(TAG, "onVideoReceived: ${videoData.dataId}")

        if (stream.mConnectInfo != null) {
            if (stream.hasValidSession(videoData.sessionId)) {
                stream.mainHandler.post {
                    handleVideoReceived(stream, videoData)
                }
            }
        }
    }

    override fun onFileReceived(fileData: StreamFile) {
        L.d(TAG, "onFileReceived: ${fileData.dataId}")

        if (stream.mConnectInfo != null) {
            if (stream.hasValidSession(fileData.sessionId)) {
                stream.mainHandler.post {
                    handleFileReceived(stream, fileData)
                }
            }
        }
    }

    override fun onTextReceived(textData: StreamText) {
        val sessionId = textData.sessionId
        val activeServerEventId = EventStateManager.getActiveServerEventId(sessionId)

        // Long texts are cut to 200 characters for the log
        val logText = run {
            val text = textData.text
            if (text != null && text.length > 200) {
                text.substring(0, 200) + "..."
            } else {
                text
            }
        }
        L.d(TAG, "onTextReceived eventId: $activeServerEventId text: $logText")

        // Runs before the connection and session checks, so text for rejected sessions still
        // reaches the dump helper with the active event id.
        stream.audioDumpHelper.onTextReceived(activeServerEventId, textData.text)

        if (stream.mConnectInfo != null) {
            if (stream.hasValidSession(textData.sessionId)) {
                stream.mainHandler.post {
                    handleTextReceived(stream, textData)
                }
                // TextUtils.isEmpty is true for both null and empty text, so only non-empty text
                // is counted in metrics.
                if (!TextUtils.isEmpty(textData.text)) {
                    ChatMetricsHelper.textReceive(textData.sessionId, textData.text)
                }
            }
        }
    }

    override fun onEventReceived(event: StreamEvent) {
        L.d(TAG, "onEventReceived: ${event.eventId}#${event.sessionId} eventType: ${event.eventType}")

        if (stream.mConnectInfo != null) {
            // Events are gated on sessionSolutionMap holding the session id, not on
            // hasValidSession.
            if (stream.sessionSolutionMap.containsKey(event.sessionId)) {
                // Playback sees every accepted event, whatever its type, before EventStateManager
                // or the dump helper is updated.
                StreamPlayManager.handleEventEnd(event)
                // Event type 0 starts a server event, 2 ends it, 4 drops its metrics
                when (event.eventType) {
                    0 -> {
                        // Updated before the post, ahead of the listener; handleEventReceived
                        // passes the same event to EventStateManager again when the post runs.
                        EventStateManager.onServerEventReceived(event)
                        stream.audioDumpHelper.onServerStartEvent(event.sessionId, event.eventId)
                    }
                    2 -> {
                        stream.audioDumpHelper.onServerEndEvent(event.sessionId, event.eventId)
                    }
                }
                stream.mainHandler.post {
                    handleEventReceived(stream, event)
                }
                // Metrics are updated on the calling thread after the post is queued; event types
                // other than 0, 2 and 4 leave metrics unchanged.
                when (event.eventType) {
                    0 -> {
                        ChatMetricsHelper.serverEventStart(event.eventId)
                    }
                    2 -> {
                        ChatMetricsHelper.serverEventEnd(event.eventId)
                    }
                    4 -> {
                        ChatMetricsHelper.removeMetrics(event.eventId)
                    }
                }
            }
        }
    }

    override fun onNetworkMetrics(metrics: NetworkMetrics) {
        L.d(
            TAG,
            "onNetworkMetrics: rtt=${metrics.rtt}, srtt=${metrics.srtt}, lossRate=${metrics.lossRate}"
        )
        // Passed straight to metrics, with no connection or session check and no listener
        // callback.
        ChatMetricsHelper.onNetworkMetrics(
            metrics.rtt,
            metrics.srtt,
            metrics.lossRate
        )
    }

    companion object {
        private const val TAG = "ai_stream_ThingAiStreamManager"

        private fun handleConnected(stream: ThingAiStream, connectionId: String) {
            // getState() is read when the post runs, so it gives the state at that moment, not at
            // the time of the connect notice.
            stream.streamListener?.onConnectStateChanged(
                connectionId,
                stream.getState(),
                0
            )
            stream.audioDumpHelper.onConnectStateChanged(
                connectionId,
                stream.getState(),
                0
            )
        }

        private fun handleDisconnected(stream: ThingAiStream, errorCode: Int) {
            // Reports the id stored by onConnected, or an empty string if none was stored.
            stream.streamListener?.onConnectStateChanged(
                stream.mConnectionId ?: "",
                stream.getState(),
                errorCode
            )
            stream.audioDumpHelper.onConnectStateChanged(
                stream.mConnectionId ?: "",
                stream.getState(),
                errorCode
            )
            // Cleared only after both observers have seen the old id.
            stream.mConnectionId = null
        }

        private fun handleSessionClosed(sessionId: String, code: Int, stream: ThingAiStream) {
            // EventStateManager forgets the session before either observer is notified. For
            // example, code 1001 yields state 3 and code 1000 yields state 2.
            EventStateManager.clearSession(sessionId)
            // Code 1001 maps to session state 3, any other code to state 2
            val state = if (code == 1001) {
                3
            } else {
                2
            }
            // The listener is skipped if connection info is gone by the time the post runs, but
            // the dump helper is still told.
            if (stream.streamListener != null && stream.mConnectInfo != null) {
                stream.streamListener?.onSessionStateChanged(
                    sessionId,
                    state,
                    code
                )
            }
            stream.audioDumpHelper.onSessionStateChanged(sessionId, state, code)
        }

        /**
         * Each of these handle methods calls the public listener first and the dump helper second;
         * a null listener skips only the first call.
         */
        private fun handleAudioReceived(stream: ThingAiStream, audio: StreamAudio) {
            stream.streamListener?.onAudioReceived(audio)
            stream.audioDumpHelper.onAudioReceived(audio)
        }

        private fun handleImageReceived(stream: ThingAiStream, image: StreamImage) {
            stream.streamListener?.onImageReceived(image)
            stream.audioDumpHelper.onImageReceived(image)
        }

        private fun handleFileReceived(stream: ThingAiStream, file: StreamFile) {
            stream.streamListener?.onFileReceived(file)
            stream.audioDumpHelper.onFileReceived(file)
        }

        private fun handleTextReceived(stream: ThingAiStream, text: StreamText) {
            stream.streamListener?.onTextReceived(text)
            stream.audioDumpHelper.onTextReceived(text)
        }

        private fun handleVideoReceived(stream: ThingAiStream, video: StreamVideo) {
            stream.streamListener?.onVideoReceived(video)
            stream.audioDumpHelper.onVideoReceived(video)
        }

        private fun handleEventReceived(stream: ThingAiStream, event: StreamEvent) {
            stream.streamListener?.onEventReceived(event)
            stream.audioDumpHelper.onEventReceived(event)
            // Every event type reaches EventStateManager here, after both observers, so a type 0
            // event reaches it twice: once in onEventReceived and once here.
            EventStateManager.onServerEventReceived(event)
        }
    }
}
