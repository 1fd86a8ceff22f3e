/*
 * Stand-in for the AI stream SDK's audio player: it queues a session's received audio until its
 * server event ends; nothing is played.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent

object StreamPlayManager {
    val queued = HashMap<String, MutableList<StreamAudio>>()

    fun handleReceivedAudio(audio: StreamAudio) {
        queued.getOrPut(audio.sessionId) { ArrayList() }.add(audio)
    }

    fun handleEventEnd(event: StreamEvent) {
        if (event.eventType == 2) queued.remove(event.sessionId)
    }
}
