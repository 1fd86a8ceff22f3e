/*
 * Lets one click through in each short span, so a double tap opens a page once.
 */
package com.calverex.smart.device_detail.utils

import android.os.SystemClock

object ClickUtils {
    private const val SPAN_MS = 500L
    private var lastClick = -SPAN_MS

    @JvmStatic
    @Synchronized
    fun isClickValid(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < SPAN_MS) return false
        lastClick = now
        return true
    }
}
