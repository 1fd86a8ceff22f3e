/*
 * Stands in for a resource job during its delay phase, collecting callbacks while WAITING. When
 * the scheduler runs fireRunnable, it starts a real background job through the manager and hands
 * every collected callback to that job. Every state change happens while holding the lock of the
 * shared MiniAppResourceManagerInternal. Once FIRED, addCallback, removeCallback and cancel
 * forward to the delegate; once CANCELED they do nothing. The job is driven only by the scheduler
 * and by callback calls, never by start or combine.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 延迟资源任务
 *
 * 等待进入延迟队列阶段延迟指定时间（由 Scheduler 实现），
 * 延迟完成后再进入统一的 Background Job Queue 阶段
 *
 * @param K 任务Key
 * @param T 任务结果
 */
internal class DelayedResourceJob<K : ResourceJob.Key, T>(
    val key: K,
    val policy: ResourcePolicy,
    private val jobManager: MiniAppResourceManagerInternal,
    private val scheduler: Scheduler,
) : ResourceJob<K, T>, Loggable by Tag("DelayedResourceJob") {

    /**
     * State moves only from WAITING to FIRED or from WAITING to CANCELED, and it never leaves
     * either of those two states.
     */
    enum class State { WAITING, FIRED, CANCELED }

    private var state = State.WAITING

    /** WAITING 阶段缓存的 callback，在延迟结束时转交给 delegate job */
    private val pendingCallbacks = mutableListOf<ResourceJob.Callback<T>>()

    /** FIRED 阶段接管后续运行的真实 job */
    private var delegate: ResourceJob<K, T>? = null

    /**
     * 延迟调度 Runnable，由 scheduler 执行。
     * 延迟结束后进入统一 Background Job Queue 阶段。
     */
    val fireRunnable =
        Runnable {
            onDelayElapsed()
        }

    /**
     * Both start and combine always throw, so callers must never treat this like an ordinary
     * queued job.
     */
    override fun start(policy: ResourcePolicy) {
        throw UnsupportedOperationException("DelayedResourceJob does not support start operation directly")
    }

    override fun combine(key: K, policy: ResourcePolicy): Boolean {
        throw UnsupportedOperationException("DelayedResourceJob does not support combine operation directly")
    }

    /**
     * The delegate is read while holding the lock, but its addCallback is called after the lock is
     * released.
     */
    override fun addCallback(callback: ResourceJob.Callback<T>) {
        val activeDelegate: ResourceJob<K, T>?
        synchronized(jobManager) {
            when (state) {
                State.WAITING -> {
                    pendingCallbacks.add(callback)
                    return
                }

                State.CANCELED -> {
                    if (isEnabled(LogType.D)) {
                        logD("addCallback on a canceled delayed job, ignored: key=$key")
                    }
                    return
                }

                // The delegate is null if no callback was pending when the delay ended, and the ?.
                // call below then does nothing.
                State.FIRED -> activeDelegate = delegate
            }
        }
        activeDelegate?.addCallback(callback)
    }

    override fun removeCallback(callback: ResourceJob.Callback<T>) {
        val activeDelegate: ResourceJob<K, T>?
        synchronized(jobManager) {
            when (state) {
                State.WAITING -> {
                    pendingCallbacks.remove(callback)
                    return
                }
                State.CANCELED -> return
                State.FIRED -> activeDelegate = delegate
            }
        }
        activeDelegate?.removeCallback(callback)
    }

    /**
     * From WAITING it unregisters from the manager, stops the timer and notifies the collected
     * callbacks. From FIRED it only cancels the delegate. A second cancel returns at once.
     */
    override fun cancel() {
        val waitingCallbacks: List<ResourceJob.Callback<T>>?
        val activeDelegate: ResourceJob<K, T>?
        synchronized(jobManager) {
            when (state) {
                State.WAITING -> {
                    state = State.CANCELED
                    jobManager.removeDelayedJob(this)
                    // Removing fireRunnable prevents the fire. If it runs anyway, the state check
                    // in onDelayElapsed makes it return without starting a job.
                    scheduler.remove(fireRunnable)
                    waitingCallbacks = pendingCallbacks.toList()
                    pendingCallbacks.clear()
                    activeDelegate = null
                }
                State.FIRED -> {
                    waitingCallbacks = null
                    activeDelegate = delegate
                }
                State.CANCELED -> return
            }
        }
        if (activeDelegate != null) {
            activeDelegate.cancel()
        } else if (!waitingCallbacks.isNullOrEmpty()) {
            // onCanceled is delivered later through scheduler.post, outside the lock. For example,
            // three waiting callbacks receive three onCanceled calls inside one posted task.
            scheduler.post {
                waitingCallbacks.forEach { it.onCanceled() }
            }
        }
    }

    /**
     * Does nothing, because the manager and scheduler are supplied through the constructor.
     */
    override fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
    }

    /**
     * The first pending callback starts the background job, the rest are added to the returned
     * job, and that job becomes the delegate. For example, callbacks A, B and C lead to
     * startBackgroundJob(key, A, policy), then addCallback(B) and addCallback(C).
     */
    private fun onDelayElapsed() {
        synchronized(jobManager) {
            // A job that was already canceled returns here, so it never starts a background job.
            if (state != State.WAITING) return
            state = State.FIRED
            // removeDelayedJob runs at most once per job, because both this method and cancel call
            // it only on leaving WAITING.
            jobManager.removeDelayedJob(this)
            val iterator = pendingCallbacks.iterator()
            // If no callbacks are pending, no background job is started and delegate stays null.
            if (iterator.hasNext()) {
                val head = iterator.next()
                val realJob = jobManager.startBackgroundJob(key, head, policy)
                while (iterator.hasNext()) {
                    realJob.addCallback(iterator.next())
                }
                delegate = realJob
            }
            pendingCallbacks.clear()
            if (isEnabled(LogType.D)) {
                logD("Delayed job elapsed, promoted to background queue: key=$key, policy=$policy")
            }
        }
    }

}
