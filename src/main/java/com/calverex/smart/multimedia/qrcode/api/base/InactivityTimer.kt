/*
 * Closes the scanner after five minutes without a result: started again on each resume, stopped
 * when the page goes.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.os.Handler
import android.os.Looper

class InactivityTimer(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { activity.finish() }

    fun onResume() {
        handler.removeCallbacks(finish)
        handler.postDelayed(finish, INACTIVITY_DELAY_MS)
    }

    fun shutdown() {
        handler.removeCallbacks(finish)
    }

    companion object {
        private const val INACTIVITY_DELAY_MS = 5 * 60 * 1000L
    }
}
