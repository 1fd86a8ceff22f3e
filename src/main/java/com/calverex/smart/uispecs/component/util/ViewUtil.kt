package com.calverex.smart.uispecs.component.util

import android.os.SystemClock
import android.view.View

/** The UI specs' view helpers (written from their callers). */
object ViewUtil {
    /** Sets [listener] on [view], dropping a tap that comes within [intervalMs] of the last one taken. */
    @JvmStatic
    fun preventRepeatedClick(view: View, intervalMs: Long, listener: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= intervalMs) {
                last = now
                listener(it)
            }
        }
    }
}
