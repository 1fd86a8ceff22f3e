/*
 * Snaps the home device list back to its top once the user comes back from the pages that add
 * devices (ActivityCallbacks names them): listening starts when the first of them opens, and when
 * the last closes the scroll is posted after a short wait, so the list's refresh lands first.
 * Opening one of them again before then drops the pending scroll. A listening started with ignore
 * set (the group page) ends without a scroll. prepare ties the page watching to the fragment's life.
 */
package com.calverex.smart.device.list.adapter

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.IScroller

class SnapObserver(
    private val fragment: Fragment,
    private val scroller: IScroller
) {
    private val handler = Handler(Looper.getMainLooper())
    private var ignore = false

    fun prepare() {
        fragment.lifecycle.addObserver(AutoCanceller(this))
    }

    fun log(msg: String) {
        L.i("SnapObserver", msg)
    }

    fun startListen(ignore: Boolean) {
        removeAllRunner()
        this.ignore = ignore
    }

    fun removeAllRunner() {
        handler.removeCallbacksAndMessages(null)
    }

    fun stopListen() {
        log("stop listening, ignore: $ignore")
        if (!ignore) {
            handler.postDelayed({ scroller.scroll2Top(true) }, 500L)
        }
    }
}
