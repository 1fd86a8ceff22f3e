/*
 * The server event each session is in: a start event (type 0) makes it the session's active one,
 * its end (2) or drop (4) clears it.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.aistream.data.StreamEvent
import java.util.concurrent.ConcurrentHashMap

object EventStateManager {
    private val activeServerEvents = ConcurrentHashMap<String, String>()

    fun getActiveServerEventId(sessionId: String?): String? = sessionId?.let { activeServerEvents[it] }

    fun onServerEventReceived(event: StreamEvent) {
        when (event.eventType) {
            0 -> activeServerEvents[event.sessionId] = event.eventId
            2, 4 -> activeServerEvents.remove(event.sessionId, event.eventId)
        }
    }

    fun clearSession(sessionId: String) {
        activeServerEvents.remove(sessionId)
    }
}
