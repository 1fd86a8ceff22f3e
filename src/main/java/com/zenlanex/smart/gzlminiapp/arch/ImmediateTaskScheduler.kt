/*
 * Runs every task and block synchronously on the calling thread, so it has no threads, queues or
 * shutdown work.
 */
package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * An implementation of [TaskScheduler] that simply executes the task or [block] immediately.
 *
 */
class ImmediateTaskScheduler : TaskScheduler {

    /**
     * Always true, because all work runs on whichever thread called in.
     */
    override fun isCurrentTaskMainThread(): Boolean {
        return true
    }

    override fun schedule(task: Task<*>) {
        task.execute()
    }

    override fun schedule(tasks: List<Task<*>>) {
        tasks.forEach {
            it.execute()
        }
    }

    override fun runInTaskMainThread(block: () -> Unit) {
        block()
    }

    /**
     * Unlike the queueing schedulers, posting runs the block before this call returns, so nested
     * posts run depth-first.
     */
    override fun postInTaskMainThread(block: () -> Unit) {
        block()
    }

    override fun destroy() {

    }

}
