/*
 * Serializes update requests so only one runs at a time. requestUpdate merges each request into a
 * single pending status and runs it at once when nothing is in flight; otherwise the request
 * waits. consumeNext hands the pending status to updater and starts a main-thread timer. When the
 * timer fires, it consumes whatever has built up. reset clears the state and cancels the timer.
 */
package com.calverex.smart.space.container.room

import android.os.Handler
import android.os.Looper
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlin.math.max

class UpdateMachine(
    private val updater: (Boolean, Boolean, Boolean) -> Unit,
) {
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * True from the moment an update is handed to updater until reset runs; while it is true, new
     * requests only raise pendingStatus.
     */
    private var requesting = false

    private var pendingStatus = STATUS_IDLE

    private var mFirstLoad = false

    private var mBatch = false

    // Fallback when no reset arrives in time: try to consume whatever is still pending.
    private val resetRunner by lazy {
        Runnable {
            SpaceLogUtil.i("UpdateMachine => timeout, try consume next")
            consumeNext(mBatch, mFirstLoad)
        }
    }

    fun consumeNext(batch: Boolean = false, firstLoad: Boolean = false) {
        if (pendingStatus == STATUS_IDLE) {
            SpaceLogUtil.i("UpdateMachine => consume: no more")
            reset()
            return
        }
        SpaceLogUtil.i(
            "UpdateMachine => consume:" +
                    " update with cache:${pendingStatus == STATUS_UPDATE_CACHE}" +
                    " batch:${batch}" +
                    " firstLoad:${firstLoad}"
        )

        requesting = true
        updater.invoke(pendingStatus == STATUS_UPDATE_CACHE, batch, firstLoad)
        pendingStatus = STATUS_IDLE
        handler.removeCallbacks(resetRunner)
        // The delay is in milliseconds. Each consume restarts the timer, so without a reset the
        // next pending status is consumed after 3 s, using the batch and firstLoad flags of the
        // latest request.
        handler.postDelayed(resetRunner, 3000)
    }

    fun requestUpdate(cache: Boolean, batch: Boolean = false, firstLoad: Boolean = false) {
        mFirstLoad = firstLoad
        mBatch = batch
        SpaceLogUtil.i(
            "UpdateMachine => request update " +
                    "with cache:${cache}" +
                    " batch:${batch}" +
                    " firstLoad:${firstLoad}"
        )
        // The higher status wins. A cache request (1) followed by a full request (2) leaves 2, so
        // the one update that runs gets cache=false, and repeated requests collapse into a single
        // update.
        pendingStatus = max(pendingStatus, getStatusBy(cache))
        if (!requesting) {
            consumeNext(batch, firstLoad)
        }
    }

    fun reset() {
        requesting = false
        pendingStatus = STATUS_IDLE
        handler.removeCallbacks(resetRunner)
    }

    private fun getStatusBy(cache: Boolean): Int {
        return if (cache) STATUS_UPDATE_CACHE else STATUS_START_REQUEST
    }

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_UPDATE_CACHE = 1
        const val STATUS_START_REQUEST = 2
    }
}
