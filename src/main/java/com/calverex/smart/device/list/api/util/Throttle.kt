/*
 * Coalesces update requests from any thread into callback.update() runs on the given looper,
 * spaced by delay milliseconds. requestUpdate either starts the poll, timed from the last update,
 * or appends a timestamp while a poll is pending. Each poll drops the due timestamps, runs the
 * update, and reschedules if any timestamps remain.
 */
package com.calverex.smart.device.list.api.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.calverex.smart.device.list.api.ext.logDevList
import kotlin.math.max
import kotlin.math.min

class Throttle(private val looper: Looper, private val delay: Int, private val tag: String, private val callback: ThrottleUpdate) {

    /**
     * The instance hash serves as the message what that identifies this throttle's poll message.
     */
    private val msgPoll = hashCode()

    private val handler by lazy {
        Handler(looper, object: Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == msgPoll) {
                    // The update runs while holding the queue lock, so requestUpdate calls from
                    // other threads wait until it finishes.
                    synchronized(queue) {
                        val now = SystemClock.elapsedRealtime()

                        // Drop the requests that are already due and remember the update time
                        while (queue.isNotEmpty() && queue.first() <= now) {
                            queue.removeFirst()
                        }
                        callback.update()
                        lastUpdate = SystemClock.elapsedRealtime()

                        // Schedule another update while requests are still pending
                        if (queue.isNotEmpty()) {
                            scheduleNext()
                        } else {
                            logDevList("${tag}: no more update request, stop looping")
                        }
                    }
                    return true
                }
                return false
            }
        })
    }

    private val queue: ArrayDeque<Long> by lazy {
        ArrayDeque()
    }

    private var lastUpdate: Long = -1

    private fun scheduleNext() {
        if (!handler.hasMessages(msgPoll)) {
            handler.sendEmptyMessageDelayed(msgPoll, delay.toLong())
        }
    }

    fun clear() {
        synchronized(queue) {
            handler.removeMessages(msgPoll)
            queue.clear()
        }
    }

    // 可以在任意线程调用，回调在 looper 所在线程执行
    fun requestUpdate() {
        synchronized(queue) {
            val now = SystemClock.elapsedRealtime()
            if (handler.hasMessages(msgPoll)) {
                // The queue is already running... add to queue
                queue.addLast(now)
            } else {
                // Start the queue
                // schedule the first update now with the difference from the last update
                val updateDelay = min(delay.toLong(), max(0, delay - (now - lastUpdate)))
                logDevList("${tag}: update in $updateDelay ms")
                handler.sendEmptyMessageDelayed(msgPoll, updateDelay)
            }
        }
    }
}
