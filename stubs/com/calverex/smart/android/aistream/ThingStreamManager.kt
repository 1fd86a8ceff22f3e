/*
 * Stand-in for the AI stream SDK's native stream engine: it opens sessions in memory for an agent
 * token, giving each requested data code its channel id (send channels from 1, receive channels
 * after them), and refuses a blank token; it connects when given an address and a token (the
 * connection id is the token's), answering on its Completion; its listener hears the connection,
 * a session closed (1000) and the disconnection; no server is reached, so no data arrives.
 */
package com.calverex.smart.android.aistream

class ThingStreamManager {
    private var nextSession = 0

    /** Sessions open now, by id, with their agent token. */
    val sessions = LinkedHashMap<String, String>()

    fun createSession(agentToken: String, sendDataCodes: List<String>, recvDataCodes: List<String>, completion: SessionCompletion) {
        if (agentToken.isBlank()) {
            completion.onResult("", emptyMap(), emptyMap(), 39004)
            return
        }
        val sessionId = "session_${++nextSession}"
        sessions[sessionId] = agentToken
        val send = sendDataCodes.withIndex().associate { it.value to it.index + 1 }
        val recv = recvDataCodes.withIndex().associate { it.value to send.size + it.index + 1 }
        completion.onResult(sessionId, send, recv, 0)
    }

    var connectionId: String? = null
        private set
    var listener: ThingStreamListener? = null

    /** 0 before connecting, 1 connected, 2 disconnected. */
    var state = 0
        private set

    fun connect(info: ThingStreamConnectInfo, clientType: Int, localKey: String, completion: Completion) {
        if (info.host.isNullOrEmpty() || info.token.isNullOrEmpty()) {
            completion.onResult(39002)
            return
        }
        connectionId = "$clientType-${info.token}"
        state = 1
        completion.onResult(0)
        listener?.onConnected(connectionId!!)
    }

    fun closeSession(sessionId: String) {
        if (sessions.remove(sessionId) != null) listener?.onSessionClosed(sessionId, 1000)
    }

    fun disconnect() {
        if (state != 1) return
        state = 2
        connectionId = null
        sessions.clear()
        listener?.onDisconnected(0)
    }

    interface Completion {
        fun onResult(code: Int)
    }

    interface SessionCompletion {
        fun onResult(sessionId: String, sendDataIds: Map<String, Int>, recvDataIds: Map<String, Int>, errorCode: Int)
    }
}
