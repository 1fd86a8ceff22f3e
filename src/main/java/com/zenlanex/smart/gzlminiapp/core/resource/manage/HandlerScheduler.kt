/*
 * Runs scheduled work on one dedicated background thread, backed by a HandlerThread's looper.
 * Posting, delayed posting and removal all go through a single Handler bound to that looper, so
 * queued runnables run one at a time on that thread.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class HandlerScheduler(private val threadName: String) : Scheduler {

    private val looper by lazy {
        HandlerThread(this.threadName).apply {
            start()
        }.looper
    }
    /**
     * Building the handler reads the lazy looper, so the thread starts as soon as the scheduler is
     * constructed.
     */
    private val handler = Handler(looper)

    override fun destroy(force: Boolean) {
        // Forced quit drops all pending messages; quitSafely still delivers those already due.
        if (force) {
            looper.quit()
        } else {
            looper.quitSafely()
        }
    }

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun postDelayed(runnable: Runnable, delayMs: Long) {
        handler.postDelayed(runnable, delayMs)
    }

    override fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    override fun run(runnable: Runnable) {
        // When already on the scheduler thread, run inline instead of queuing behind other work.
        if (Looper.myLooper() == looper) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
