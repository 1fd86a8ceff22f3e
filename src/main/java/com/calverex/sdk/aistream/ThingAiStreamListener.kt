/*
 * Hears a stream's connection states (1 connected, 2 disconnected) and session states (0 open, 1
 * failed to open, 2 closed, 3 closed by the server's 1001) with their code, and the pieces and
 * server events its sessions receive.
 */
package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo

interface ThingAiStreamListener {
    fun onSessionStateChanged(sessionId: String, state: Int, code: Int)

    fun onConnectStateChanged(connectionId: String, state: Int, code: Int) {}

    fun onAudioReceived(audio: StreamAudio) {}

    fun onImageReceived(image: StreamImage) {}

    fun onVideoReceived(video: StreamVideo) {}

    fun onFileReceived(file: StreamFile) {}

    fun onTextReceived(text: StreamText) {}

    fun onEventReceived(event: StreamEvent) {}
}
