package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/** Something that logs under its own tag (see [Tag]); the defaults write through [GZLLog]. */
interface Loggable {
    val logTag: String

    val isAssertEnabled: Boolean
        get() = false

    fun isEnabled(level: LogType): Boolean = GZLLog.isEnabled(level)

    fun logV(message: String) = GZLLog.v(logTag, message)

    fun logD(message: String) = GZLLog.d(logTag, message)

    fun logI(message: String) = GZLLog.i(logTag, message)

    fun logW(message: String) = GZLLog.w(logTag, message)

    fun logE(message: String) = GZLLog.e(logTag, message)

    fun logE(e: Exception, message: String) = GZLLog.e(logTag, message, e)

    /** Logs the message as an error when [expr] is false; throws it when asserts are enabled. */
    fun assert(expr: Boolean, lazyMessage: () -> String) {
        if (!expr) {
            val message = lazyMessage()
            if (isAssertEnabled) {
                throw AssertionError(message)
            }
            logE(message)
        }
    }
}
