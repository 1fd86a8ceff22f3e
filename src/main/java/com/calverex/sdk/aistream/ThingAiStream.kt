/*
 * The AI stream of an agent: connects with the cloud's connection info, opens sessions on the stream engine and tells the caller and the
 * stream's listener of each, on the main thread; hands the engine's events on through
 * InnerStreamListener; sets up the voice detection engine.
 */
package com.calverex.sdk.aistream

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.helper.AudioDumpHelper
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class ThingAiStream(private val streamManager: ThingStreamManager = ThingStreamManager()) : IThingAiStream {
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val audioDumpHelper = AudioDumpHelper()
    var streamListener: ThingAiStreamListener? = null
    internal var mConnectInfo: ThingStreamConnectInfo? = null
    internal var mConnectionId: String? = null
    /** Open sessions: their send data channels, and their agent token. */
    internal val sessions = java.util.concurrent.ConcurrentHashMap<String, Map<String, Int>>()
    internal val sessionSolutionMap = java.util.concurrent.ConcurrentHashMap<String, String>()

    init {
        streamManager.listener = InnerStreamListener(this)
    }

    fun getState(): Int = streamManager.state

    internal fun hasValidSession(sessionId: String?): Boolean = sessionId != null && sessions.containsKey(sessionId)

    fun closeSession(sessionId: String) {
        sessionSolutionMap.remove(sessionId)
        streamManager.closeSession(sessionId)
    }

    fun disconnect() {
        streamManager.disconnect()
    }

    fun connect(clientType: Int, localKey: String, callback: ConnectCallback?) {
        val params = ThingApiParams("thing.m.ai.stream.connect.info", "1.0", "clientType", clientType)
        Business().asyncRequest(params, ThingStreamConnectInfo::class.java, ConnectionInfoListener(callback, this, clientType, localKey))
    }

    internal fun handleConnectionWithInfo(info: ThingStreamConnectInfo, clientType: Int, localKey: String, callback: ConnectCallback?) {
        mConnectInfo = info
        streamManager.connect(info, clientType, localKey, object : ThingStreamManager.Completion {
            override fun onResult(code: Int) = onConnectResult(code, this@ThingAiStream, callback)
        })
    }

    fun createSession(agentToken: String, sendDataCodes: List<String>, recvDataCodes: List<String>, callback: SessionCallback?) {
        val completion = CreateSessionCompletion(this, callback)
        streamManager.createSession(agentToken, sendDataCodes, recvDataCodes, object : ThingStreamManager.SessionCompletion {
            override fun onResult(sessionId: String, sendDataIds: Map<String, Int>, recvDataIds: Map<String, Int>, errorCode: Int) {
                if (errorCode == 0) {
                    sessions[sessionId] = sendDataIds
                    sessionSolutionMap[sessionId] = agentToken
                }
                completion.onResult(sessionId, sendDataIds, recvDataIds, errorCode)
            }
        })
    }

    fun initAudio(context: Context, callback: StreamResultCallback?) {
        AudioDetectManager.initEngine(context, InitAudioCallback(this, callback))
    }

    companion object {
        @JvmStatic
        fun onConnectResult(code: Int, stream: ThingAiStream?, callback: ConnectCallback?) {
            stream?.mainHandler?.post {
                if (code == 0) {
                    stream.mConnectionId = stream.streamManager.connectionId
                    callback?.onSuccess()
                } else {
                    stream.mConnectInfo = null
                    callback?.onError(code, "Connect failed")
                }
            }
        }
    }
}
