/*
 * Stand-in for the AI stream SDK's engine listener: the engine's connection, its sessions'
 * closing, the data pieces and server events it receives and its link figures.
 */
package com.calverex.smart.android.aistream

import com.calverex.smart.android.aistream.data.NetworkMetrics
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo

interface ThingStreamListener {
    fun onConnected(connectionId: String)
    fun onDisconnected(errorCode: Int)
    fun onSessionClosed(sessionId: String, code: Int)
    fun onAudioReceived(audioData: StreamAudio)
    fun onImageReceived(imageData: StreamImage)
    fun onVideoReceived(videoData: StreamVideo)
    fun onFileReceived(fileData: StreamFile)
    fun onTextReceived(textData: StreamText)
    fun onEventReceived(event: StreamEvent)
    fun onNetworkMetrics(metrics: NetworkMetrics)
}
