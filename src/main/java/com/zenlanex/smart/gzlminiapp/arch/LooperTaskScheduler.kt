/*
 * Sends every task and block to one HandlerThread through its Handler, so they run in posting
 * order. Both the thread and the handler are created on first access. runInTaskMainThread runs
 * inline when the caller is already on that thread, while postInTaskMainThread always queues.
 */
package com.zenlanex.smart.gzlminiapp.arch

import android.os.Handler
import android.os.HandlerThread
import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * An implementation of [TaskScheduler] that sends the task or [block] to a [HandlerThread].
 *
 */
class LooperTaskScheduler : TaskScheduler {

    /**
     * Created and started on first access. This can happen through isCurrentTaskMainThread or
     * destroy as well as through scheduling.
     */
    private val taskMainThread by lazy {
        HandlerThread("LooperTaskScheduler").apply { start() }
    }

    private val taskMainHandler by lazy {
        Handler(taskMainThread.looper)
    }

    override fun isCurrentTaskMainThread(): Boolean {
        return Thread.currentThread() === taskMainThread.looper.thread
    }

    override fun schedule(task: Task<*>) {
        postInTaskMainThread { task.execute() }
    }

    override fun schedule(tasks: List<Task<*>>) {
        postInTaskMainThread {
            tasks.forEach {
                it.execute()
            }
        }
    }

    /**
     * Runs inline on the worker thread, so the block can run ahead of messages already queued
     * there.
     */
    override fun runInTaskMainThread(block: () -> Unit) {
        if (isCurrentTaskMainThread()) {
            block()
        } else {
            taskMainHandler.post { block() }
        }
    }

    override fun postInTaskMainThread(block: () -> Unit) {
        taskMainHandler.post { block() }
    }

    /**
     * quitSafely lets messages that are already due finish, and later posts to the quit looper are
     * not run.
     */
    override fun destroy() {
        taskMainThread.quitSafely()
    }

}
