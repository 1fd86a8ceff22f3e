/*
 * Runs every task and block on one executor thread, in submission order. The scheduler acts as its
 * own ThreadFactory so that it can record the worker thread, which isCurrentTaskMainThread uses to
 * decide whether runInTaskMainThread may run inline.
 */
package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class SingleThreadTaskScheduler : TaskScheduler, ThreadFactory {

    /**
     * Passing this as the factory routes thread creation through newThread.
     */
    private val singleThreadPool: ExecutorService = Executors.newSingleThreadExecutor(this)

    /**
     * Volatile so callers on other threads see the thread the executor created. It stays null
     * until the first submission.
     */
    @Volatile
    private var thread: Thread? = null

    override fun isCurrentTaskMainThread(): Boolean {
        return Thread.currentThread() === thread
    }

    /**
     * The executor calls this lazily. If a worker dies from an exception, its replacement is
     * recorded here as well.
     */
    override fun newThread(r: Runnable?): Thread {
        return Thread(r, "SingleThreadTaskScheduler").also {
            this.thread = it
        }
    }

    override fun schedule(task: Task<*>) {
        singleThreadPool.execute { task.execute() }
    }

    override fun schedule(tasks: List<Task<*>>) {
        singleThreadPool.execute {
            tasks.forEach {
                it.execute()
            }
        }
    }

    override fun runInTaskMainThread(block: () -> Unit) {
        if (isCurrentTaskMainThread()) {
            block()
        } else {
            singleThreadPool.execute { block() }
        }
    }

    override fun postInTaskMainThread(block: () -> Unit) {
        singleThreadPool.execute { block() }
    }

    /**
     * Already queued work still runs, and later submissions are rejected by the executor.
     */
    override fun destroy() {
        singleThreadPool.shutdown()
    }
}
