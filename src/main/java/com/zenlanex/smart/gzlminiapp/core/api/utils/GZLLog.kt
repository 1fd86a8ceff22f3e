/*
 * Filters and writes log lines: each level method passes its level, tag and message to print,
 * which checks them against the shared level and then writes them to the Android log, its tag
 * prefixed.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.util.Log
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/** The mini-app container's logger: each line goes to the Android log under the "GZL" prefix. */
object GZLLog {
    /** Lines below this level are dropped. */
    @JvmStatic
    var level: LogType = LogType.D

    @JvmStatic
    fun isEnabled(type: LogType): Boolean = type.priority >= level.priority

    @JvmStatic
    fun v(tag: String?, msg: String?) = print(LogType.V, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = print(LogType.D, tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = print(LogType.I, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = print(LogType.W, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = print(LogType.E, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) =
        print(LogType.E, tag, if (tr == null) msg else msg + "\n" + Log.getStackTraceString(tr))

    private fun print(type: LogType, tag: String?, msg: String?) {
        if (isEnabled(type)) {
            Log.println(type.priority, "GZL:" + (tag ?: ""), msg ?: "null")
        }
    }
}
