/*
 * Adapts a JSWorkerThread to run its tasks on a supplied ExecutorService, treating one given owner
 * thread as the worker thread. A task requested on the owner thread runs inline and synchronously,
 * while a task requested from any other thread is submitted to the executor. The delayed and
 * front-of-queue variants both take this same path.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.bridge

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread

import java.util.concurrent.ExecutorService

/**
 * 基于 [ExecutorService] 的 [JSWorkerThread] 实现：任务提交到 [executor] 执行，
 * 由 [ownerThread] 判定 [isCurrentThread]；若已在 owner thread 上则直接同步执行。
 */
internal class ExecutorBackedJsWorkerThread(
    private val executor: ExecutorService,
    private val ownerThread: Thread
) : JSWorkerThread() {

    /**
     * The base class release runs once here at construction, so the overriding release below does
     * nothing further.
     */
    init {
        // 不使用基类自带的调度资源，构造时即释放
        super.release()
    }

    override fun execute(runnable: JSWorkerTask?) {
        runnable ?: return
        if (Thread.currentThread() === ownerThread) {
            runnable.run()
        } else {
            // An exception the task throws is logged here rather than left in the unkept Future,
            // and the executor's thread, which is the owner thread, keeps running.
            executor.submit(Runnable {
                try {
                    runnable.run()
                } catch (e: Exception) {
                    GZLLog.e("ExecutorBackedJsWorkerThread", "task failed", e)
                }
            })
        }
    }

    override fun executeDelay(runnable: JSWorkerTask?, delay: Int) {
        // 不引入额外调度延迟，直接执行
        execute(runnable)
    }

    override fun executeFront(runnable: JSWorkerTask?) {
        // 没有维护优先级队列，直接当普通任务处理
        execute(runnable)
    }

    override fun isCurrentThread(): Boolean = Thread.currentThread() === ownerThread

    override fun cancel(runnable: JSWorkerTask?) {
        // 不支持取消
    }

    override fun release() {
        // 留空
    }
}
