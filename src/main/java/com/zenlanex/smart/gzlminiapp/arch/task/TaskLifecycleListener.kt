package com.zenlanex.smart.gzlminiapp.arch.task

/** Hears each step of a [TaskContainer]'s run, on the container's task main thread. */
interface TaskLifecycleListener {
    /** The container's tasks, before the first one starts. */
    fun onTaskReady(tasks: List<Task<*>>) {}
    fun onTaskStart(task: Task<*>) {}
    fun <T> onTaskComplete(task: Task<T>, result: T) {}
    fun onTaskError(task: Task<*>, error: Throwable) {}
    fun onTaskCancelled(task: Task<*>) {}
}
