package com.calverex.smart.uibizcomponents

import android.os.SystemClock
import android.view.View

/** View helpers of the ui-biz components. */
object ViewUtil {
    private const val REPEAT_INTERVAL_MS = 500L

    /** Sets [listener] on [view], dropping a tap that comes within half a second of the last one. */
    @JvmStatic
    fun preventRepeatedClick(view: View, listener: View.OnClickListener) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= REPEAT_INTERVAL_MS) {
                last = now
                listener.onClick(it)
            }
        }
    }
}
