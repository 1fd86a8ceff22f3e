package com.zenlanex.smart.gzlminiapp.core.resource.manage

/** Where the resource manager's jobs and their callbacks run (a handler thread, or inline). */
interface Scheduler {
    /** Queues the task. */
    fun post(runnable: Runnable)

    fun postDelayed(runnable: Runnable, delayMs: Long)

    /** Drops the task if it is still queued. */
    fun remove(runnable: Runnable)

    /** Runs the task now when already on the scheduler's thread, else queues it. */
    fun run(runnable: Runnable)

    /** Stops the scheduler; [force] drops the tasks still queued. */
    fun destroy(force: Boolean)
}
