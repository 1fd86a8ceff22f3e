/*
 * The AI stream of an agent: opens sessions on the stream engine and tells the caller and the
 * stream's listener of each, on the main thread; sets up the voice detection engine.
 */
package com.calverex.sdk.aistream

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.helper.AudioDumpHelper
import com.calverex.smart.android.aistream.ThingStreamManager

class ThingAiStream(private val streamManager: ThingStreamManager = ThingStreamManager()) : IThingAiStream {
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val audioDumpHelper = AudioDumpHelper()
    var streamListener: ThingAiStreamListener? = null

    fun createSession(agentToken: String, sendDataCodes: List<String>, recvDataCodes: List<String>, callback: SessionCallback?) {
        streamManager.createSession(agentToken, sendDataCodes, recvDataCodes, CreateSessionCompletion(this, callback))
    }

    fun initAudio(context: Context, callback: StreamResultCallback?) {
        AudioDetectManager.initEngine(context, InitAudioCallback(this, callback))
    }
}
