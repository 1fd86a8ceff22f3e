/*
 * Keeps the stream's dump log: its connection and session states, the pieces and server events
 * it received, in order.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.aistream.data.StreamData
import com.calverex.smart.android.common.utils.L

/**
 * Each public method appends one line, so lines keeps the stream's log in call order; nothing in
 * this class removes lines, so the list grows by one per call.
 */
class AudioDumpHelper {
    val lines = ArrayList<String>()

    /**
     * Every public method ends here, so the kept list and the debug log under tag
     * ai_stream_AudioDumpHelper always carry the same text.
     */
    private fun add(line: String) {
        lines.add(line)
        L.d("ai_stream_AudioDumpHelper", line)
    }

    /**
     * Shared by the six single-argument receive methods, which log only the session and data id
     * and no content; an image with session s1 and data id d7 becomes "image s1 data d7".
     */
    private fun piece(kind: String, data: StreamData) = add("$kind ${data.sessionId} data ${data.dataId}")

    fun onConnectStateChanged(connectionId: String, state: Int, code: Int) = add("connection $connectionId state $state code $code")

    fun onDisconnected() = add("disconnected")

    fun onSessionStateChanged(sessionId: String, state: Int, code: Int) = add("session $sessionId state $state code $code")

    fun onSessionClosed(sessionId: String) = add("session $sessionId closed")

    fun onServerStartEvent(sessionId: String, eventId: String) = add("event $eventId of $sessionId starts")

    fun onServerEndEvent(sessionId: String, eventId: String) = add("event $eventId of $sessionId ends")

    /**
     * A null eventId or filePath is written as "null" by the string template, so a piece without
     * an event or a file still logs.
     */
    fun onAudioReceived(sessionId: String, eventId: String?, filePath: String?, streamFlag: Int) =
        add("audio $sessionId event $eventId file $filePath flag $streamFlag")

    /**
     * A null event id or text is likewise written as "null".
     */
    fun onTextReceived(eventId: String?, text: String?) = add("text of event $eventId: $text")

    fun onAudioReceived(audio: StreamData) = piece("audio", audio)

    fun onImageReceived(image: StreamData) = piece("image", image)

    fun onVideoReceived(video: StreamData) = piece("video", video)

    fun onFileReceived(file: StreamData) = piece("file", file)

    fun onTextReceived(text: StreamData) = piece("text", text)

    fun onEventReceived(event: StreamData) = piece("event", event)
}
