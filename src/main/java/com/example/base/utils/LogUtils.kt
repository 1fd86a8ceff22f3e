/*
 * Static log wrappers, callable from Kotlin and Java, that write to android.util.Log only when
 * DEBUG_ENABLED is true.
 */
package com.example.base.utils

import android.util.Log

object LogUtils {

    /**
     * Fixed at false, so as shown all three methods log nothing.
     */
    @JvmField
    val DEBUG_ENABLED = false

    /**
     * JvmOverloads gives Java callers a content-only overload that logs under an empty tag.
     */
    @Suppress("FunctionName")
    @JvmOverloads
    @JvmStatic
    fun logInfo(tag: String = "", content: String) {
        if (DEBUG_ENABLED) {
            Log.i(tag, content)
        }
    }

    @Suppress("FunctionName")
    @JvmOverloads
    @JvmStatic
    fun logDebug(tag: String = "", content: String) {
        if (DEBUG_ENABLED) {
            Log.d(tag, content)
        }
    }

    @Suppress("FunctionName")
    @JvmOverloads
    @JvmStatic
    fun logError(tag: String = "", content: String) {
        if (DEBUG_ENABLED) {
            Log.e(tag, content)
        }
    }
}
