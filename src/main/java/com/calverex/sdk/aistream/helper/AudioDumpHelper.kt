/*
 * Keeps the stream's dump log: every session state the stream reports, in order.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.common.utils.L

class AudioDumpHelper {
    val lines = ArrayList<String>()

    fun onSessionStateChanged(sessionId: String, state: Int, code: Int) {
        val line = "session $sessionId state $state code $code"
        lines.add(line)
        L.d("ai_stream_AudioDumpHelper", line)
    }
}
