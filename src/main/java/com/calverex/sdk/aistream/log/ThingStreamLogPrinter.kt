/*
 * Forwards SDK log calls to L, using "ai_stream" when the tag is null and an empty string when the
 * message is null.
 */
package com.calverex.sdk.aistream.log

import com.calverex.smart.android.aistream.LogPrinter
import com.calverex.smart.android.common.utils.L

object ThingStreamLogPrinter : LogPrinter {

    override fun print(level: Int, tag: String?, message: String?) {
        fun defaultTag(t: String?) = t ?: "ai_stream"
        fun defaultMessage(m: String?) = m ?: ""
        // levels 0..5: verbose, debug, info, warn, error, fatal
        when (level) {
            0 -> L.v(defaultTag(tag), defaultMessage(message))
            1 -> L.d(defaultTag(tag), defaultMessage(message))
            2 -> L.i(defaultTag(tag), defaultMessage(message))
            3 -> L.w(defaultTag(tag), defaultMessage(message))
            4 -> L.e(defaultTag(tag), defaultMessage(message))
            // Level 5 goes through L.e with a "[FATAL]" prefix. Any level outside 0..5 is logged
            // as debug.
            5 -> L.e(defaultTag(tag), "[FATAL] ${defaultMessage(message)}")
            else -> L.d(defaultTag(tag), defaultMessage(message))
        }
    }
}
