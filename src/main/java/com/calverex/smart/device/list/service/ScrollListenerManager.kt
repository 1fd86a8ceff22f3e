/*
 * Forwards RecyclerView scroll callbacks to all registered OnScrollListener instances, so several
 * listeners share one scroll source.
 */
package com.calverex.smart.device.list.service

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ListenerManager

class ScrollListenerManager: ListenerManager<RecyclerView.OnScrollListener>(){

    /**
     * Both dispatch methods call this first, so a call off the main thread throws
     * IllegalStateException before any listener runs.
     */
    private fun ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException("not main thread")
    }

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        ensureMainThread()
        listeners.forEach {
            it.onScrollStateChanged(recyclerView, newState)
        }
    }

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        ensureMainThread()
        listeners.forEach {
            it.onScrolled(recyclerView, dx, dy)
        }
    }

}
