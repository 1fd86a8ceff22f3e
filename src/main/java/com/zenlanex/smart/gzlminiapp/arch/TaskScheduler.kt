package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * Where a [com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer] runs its tasks and its own
 * book-keeping (the "task main thread"): inline, on a looper thread or on a single worker.
 */
interface TaskScheduler {
    fun isCurrentTaskMainThread(): Boolean
    fun schedule(task: Task<*>)
    fun schedule(tasks: List<Task<*>>)
    fun runInTaskMainThread(block: () -> Unit)
    fun postInTaskMainThread(block: () -> Unit)
    fun destroy()
}
