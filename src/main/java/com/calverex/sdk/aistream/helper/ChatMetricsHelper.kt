/*
 * A chat's figures: audio bytes and text characters a session received, each server event's
 * duration (logged at its end) and the link's last figures.
 */
package com.calverex.sdk.aistream.helper

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

/**
 * A single object, so every caller shares the same counts; its concurrent maps let merge add to
 * one key atomically.
 */
object ChatMetricsHelper {
    private const val TAG = "ai_stream_ChatMetrics"
    val audioBytes = ConcurrentHashMap<String, Int>()
    val textChars = ConcurrentHashMap<String, Int>()
    private val eventStarts = ConcurrentHashMap<String, Long>()

    /**
     * A session's first size starts its total, and later sizes add to it: 120 and then 80 for
     * session s1 leave 200.
     */
    fun audioReceive(sessionId: String, size: Int) {
        audioBytes.merge(sessionId, size, Int::plus)
    }

    /**
     * Counts text.length, which is UTF-16 units, not bytes.
     */
    fun textReceive(sessionId: String, text: String) {
        textChars.merge(sessionId, text.length, Int::plus)
    }

    fun serverEventStart(eventId: String) {
        eventStarts[eventId] = SystemClock.elapsedRealtime()
    }

    /**
     * An end without a recorded start logs nothing, whether it never started, already ended or was
     * removed; the remove also makes a repeated end a no-op.
     */
    fun serverEventEnd(eventId: String) {
        val start = eventStarts.remove(eventId) ?: return
        L.d(TAG, "server event $eventId took ${SystemClock.elapsedRealtime() - start} ms")
    }

    /**
     * Drops a pending start, so that event's later end logs nothing.
     */
    fun removeMetrics(eventId: String) {
        eventStarts.remove(eventId)
    }

    /**
     * Event starts are keyed by event id, not by session, so they stay.
     */
    fun removeMetricsBySessionId(sessionId: String) {
        audioBytes.remove(sessionId)
        textChars.remove(sessionId)
    }

    fun clearAllMetrics() {
        audioBytes.clear()
        textChars.clear()
        eventStarts.clear()
    }

    /**
     * Only logged; these figures are not stored.
     */
    fun onNetworkMetrics(rtt: Int, srtt: Int, lossRate: Double) {
        L.d(TAG, "link rtt $rtt srtt $srtt loss $lossRate")
    }
}
