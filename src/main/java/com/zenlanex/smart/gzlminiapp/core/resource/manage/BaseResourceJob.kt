/*
 * Runs a resource job's lifecycle: the job is started once with a policy, the subclass work runs
 * on the scheduler through onStart, and the subclass reports one outcome through notifySuccess,
 * notifyError or notifyCanceled. Callbacks are grouped by JobToken so that several requesters can
 * share one job. The first outcome is stored in jobResult under lock, and the pending callbacks
 * are taken and cleared. Their delivery is posted to the scheduler, which then sets the state to
 * END and tells the manager the job finished. init must be called before start, cancel or any
 * notify call, because they all use the scheduler.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.GuardedBy

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import java.util.concurrent.atomic.AtomicBoolean

/**
 * K is the key the job was created with, and T is the type handed to onSuccess; Loggable supplies
 * the isEnabled and log calls used throughout.
 */
internal abstract class BaseResourceJob<K : ResourceJob.Key, T>(val jobKey: K) :
    ResourceJob<K, T>,
    Loggable {

    /**
     * State moves from CREATED to STARTED once dispatchStart has run onStart, to CANCELED when the
     * last token cancels, and to END after any dispatch helper delivers an outcome.
     */
    companion object {
        private const val STATE_CREATED = 0
        private const val STATE_STARTED = 1
        private const val STATE_CANCELED = 2
        private const val STATE_END = 3

        /**
         * Used for callbacks added after a result already exists; a snapshot of UNSET delivers
         * nothing.
         */
        private fun <T> dispatchCallback(
            jobResult: JobResult,
            callback: ResourceJob.Callback<T>,
            job: BaseResourceJob<*, T>
        ) {
            when {
                jobResult is JobResult.SUCCESS<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess((job.jobResult as JobResult.SUCCESS<T>).data)
                }

                jobResult is JobResult.ERROR -> callback.onError((job.jobResult as JobResult.ERROR).error)
                jobResult is JobResult.CANCELED -> callback.onCanceled()
                jobResult is JobResult.UNSET -> {
                }
            }
        }

        /**
         * Runs on the scheduler with the callback list taken when the result was set, so callbacks
         * added later are not in it.
         */
        private fun <T> dispatchSuccess(
            dt: T,
            callbacks: List<ResourceJob.Callback<T>>,
            job: BaseResourceJob<*, T>
        ) {
            if (dt != JobResult.CANCELED) {
                callbacks.forEach { it.onSuccess(dt) }
            } else {
                callbacks.forEach { it.onCanceled() }
            }
            job.state = STATE_END
            job.jobManager.notifyJobFinished(job.jobKey, job)
        }

        /**
         * If cancel was requested before notifyError stored its result, jobResult is CANCELED and
         * the listeners get onCanceled instead of the error.
         */
        private fun <T> dispatchError(
            job: BaseResourceJob<*, T>,
            callbacks: List<ResourceJob.Callback<T>>,
            error: Throwable
        ) {
            if (job.jobResult != JobResult.CANCELED) {
                callbacks.forEach { it.onError(error) }
            } else {
                callbacks.forEach { it.onCanceled() }
            }
            job.state = STATE_END
            job.jobManager.notifyJobFinished(job.jobKey, job)
        }

        private fun <T> dispatchCanceled(
            callbacks: List<ResourceJob.Callback<T>>,
            job: BaseResourceJob<*, T>
        ) {
            callbacks.forEach { it.onCanceled() }
            job.state = STATE_END
            job.jobManager.notifyJobFinished(job.jobKey, job)
        }

        /**
         * onStart runs only while state is CREATED; if cancel already set CANCELED before this
         * runnable ran, the subclass work never starts.
         */
        private fun dispatchStart(
            job: BaseResourceJob<*, *>,
            policy: ResourcePolicy
        ) {
            if (synchronized(job.lock) { job.state == STATE_CREATED }) {
                var ex: Exception? = null
                try {
                    // Called outside the lock, so cancel and notify calls from other threads are
                    // not held up while onStart works.
                    job.onStart(policy)
                } catch (e: Exception) {
                    ex = e
                    if (job.isEnabled(LogType.E)) {
                        job.logE(e, "Executing onStart error")
                    }
                } finally {
                    // Set in finally so STARTED holds even when onStart throws, and a later cancel
                    // still calls onCancelRequested. A cancel that came during onStart found
                    // CREATED, so its onCancelRequested runs here instead.
                    synchronized(job.lock) {
                        if (job.cancelRequested) {
                            job.onCancelRequested()
                        } else {
                            job.state = STATE_STARTED
                        }
                    }
                }
                // A throwing onStart ends the job with a wrapped error, but only if no result was
                // set first; otherwise notifyError just logs a warning.
                ex?.let {
                    job.notifyError(
                        ResourceJobException("Executing onStart error: ${it.message}", it)
                    )
                }
            }
        }
    }

    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var jobManager: MiniAppResourceManagerInternal

    /**
     * Assigned by start under lock; onCombine reads it, so combine before start throws.
     */
    @Volatile
    lateinit var policy: ResourcePolicy
        private set

    /**
     * Every onStart call and every callback delivery is posted here rather than run on the calling
     * thread.
     */
    @Volatile
    lateinit var scheduler: Scheduler
        private set

    private val lock = Any()

    @GuardedBy("lock")
    private var state = STATE_CREATED

    /**
     * Token used by the public addCallback, removeCallback and cancel; the internal overloads
     * accept other tokens, so callbacks of separate requesters can be grouped and canceled apart.
     */
    private val jobToken = JobToken()
    /**
     * compareAndSet lets only the first start proceed; a second call fails the check with
     * IllegalStateException.
     */
    private val started = AtomicBoolean(false)

    /**
     * Leaves UNSET only once, because every notify method checks for UNSET first, so the first
     * outcome wins.
     */
    @GuardedBy("lock")
    private var jobResult: JobResult = JobResult.UNSET

    @GuardedBy("lock")
    private val callbacks = mutableMapOf<JobToken, MutableList<ResourceJob.Callback<T>>>()

    /**
     * Guarded by its own monitor instead of lock, so child bookkeeping does not contend with
     * result handling.
     */
    @GuardedBy("childJobs")
    private val childJobs = mutableMapOf<ResourceJob.Key, ResourceJob<*, *>>()

    @Volatile
    @GuardedBy("lock")
    var cancelRequested = false
        private set

    /**
     * Must run before start, because start posts to the scheduler.
     */
    override fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        this.scheduler = scheduler
        this.jobManager = jobManager
    }

    @AnyThread
    final override fun addCallback(callback: ResourceJob.Callback<T>) {
        addCallback(jobToken, callback)
    }

    @AnyThread
    internal fun addCallback(token: JobToken, callback: ResourceJob.Callback<T>) {
        // While no result exists, the callback is queued and the return leaves addCallback from
        // inside the inline synchronized block; otherwise the result is copied out and posted
        // after the lock is released.
        val result = synchronized(lock) {
            if (jobResult == JobResult.UNSET) {
                callbacks.getOrPut(token) { mutableListOf() }.add(callback)
                return
            }
            jobResult
        }
        scheduler.post(DispatchCallbackRunnable(result, callback, this))
    }

    @AnyThread
    final override fun removeCallback(callback: ResourceJob.Callback<T>) {
        removeCallback(jobToken, callback)
    }

    @AnyThread
    internal fun removeCallback(token: JobToken, callback: ResourceJob.Callback<T>) {
        synchronized(lock) {
            // Removing an unknown callback does nothing, and an emptied list stays in the map, so
            // its token still counts toward callbacks.size in cancel.
            callbacks[token]?.remove(callback)
        }
    }

    @AnyThread
    final override fun cancel() {
        cancel(jobToken)
    }

    @AnyThread
    final override fun combine(key: K, policy: ResourcePolicy): Boolean {
        return onCombine(key, policy)
    }

    @AnyThread
    internal fun cancel(token: JobToken) {
        synchronized(lock) {
            // A cancel is ignored once a result exists or when the token never registered a
            // callback.
            if (jobResult == JobResult.UNSET && token in callbacks) {
                // Example: tokens A and B are registered; cancel(A) removes A and calls A's
                // onCanceled at once on the calling thread while the job keeps running for B, and
                // a later cancel(B) sees size 1 and cancels the job itself.
                if (callbacks.size > 1) {
                    callbacks.remove(token)?.forEach { it.onCanceled() }
                } else if (!cancelRequested) {
                    cancelRequested = true
                    // throws if init() has not been called yet
                    scheduler
                    // When start has not yet run onStart, this branch is skipped, and the CANCELED
                    // state set below makes dispatchStart skip onStart.
                    if (state == STATE_STARTED) {
                        onCancelRequested()
                    }
                    // The lock is reentrant, so notifyCanceled stores CANCELED and posts
                    // onCanceled for the remaining callbacks.
                    notifyCanceled()
                    state = STATE_CANCELED
                }
            }
        }
    }

    @AnyThread
    open fun onCombine(key: K, policy: ResourcePolicy): Boolean {
        return this.policy == policy
                && policy != ResourcePolicy.FORCE_REQUEST
                && policy != ResourcePolicy.AUTO
    }

    @AnyThread
    fun notifyError(error: Throwable) {
        synchronized(lock) {
            if (jobResult == JobResult.UNSET) {
                jobResult = if (!cancelRequested) {
                    JobResult.ERROR(error)
                } else {
                    JobResult.CANCELED
                }
                val notify = callbacks.values.flatten().toList()
                callbacks.clear()
                notify
            } else {
                if (isEnabled(LogType.W)) {
                    logW("Result already has a value")
                }
                null
            }
        }?.also { scheduler.post(DispatchErrorRunnable(this, it, error)) }
    }

    @AnyThread
    fun notifySuccess(result: T) {
        synchronized(lock) {
            if (jobResult == JobResult.UNSET) {
                jobResult = if (!cancelRequested) {
                    JobResult.SUCCESS(result)
                } else {
                    JobResult.CANCELED
                }
                val notify = callbacks.values.flatten().toList()
                callbacks.clear()
                notify
            } else {
                null
            }
        }?.also { scheduler.post(DispatchSuccessRunnable(result, it, this)) }
    }

    @AnyThread
    fun notifyCanceled() {
        synchronized(lock) {
            if (jobResult == JobResult.UNSET) {
                jobResult = JobResult.CANCELED
                val notify = callbacks.values.flatten().toList()
                callbacks.clear()
                notify
            } else {
                if (isEnabled(LogType.W)) {
                    logW("Result already has a value")
                }
                null
            }
        }?.also { scheduler.post(DispatchCanceledRunnable(it, this)) }
    }

    @AnyThread
    final override fun start(policy: ResourcePolicy) {
        check(started.compareAndSet(false, true)) { "Job has already been started: ${javaClass.name} with key: $jobKey" }
        if (isEnabled(LogType.D)) {
            logD("Starting job -> key: $jobKey, policy: $policy")
        }
        synchronized(lock) {
            this.policy = policy
            if (cancelRequested) {
                notifyCanceled()
            } else {
                scheduler.post(StartNotifyRunnable(this, policy))
            }
        }
    }

    /**
     * Runs once on the scheduler and must end the job by calling one of the notify methods; any
     * Exception it throws becomes a ResourceJobException error.
     */
    abstract fun onStart(policy: ResourcePolicy)

    @CallSuper
    open fun onCancelRequested() {
        cancelChildJobs()
    }

    //region support child job

    interface JobResult {
        /**
         * UNSET and CANCELED are singletons and are compared by identity, while SUCCESS and ERROR
         * are checked by type.
         */
        fun isSuccess(): Boolean = this is SUCCESS<*>
        fun isError(): Boolean = this is ERROR
        fun isCanceled(): Boolean = this == CANCELED
        fun isUnset(): Boolean = this == UNSET

        fun getOrNull(): Any? = if (this is SUCCESS<*>) this.data else null
        fun exceptionOrNull(): Throwable? = if (this is ERROR) this.error else null

        class SUCCESS<T>(val data: T) : JobResult
        class ERROR(val error: Throwable) : JobResult
        object UNSET : JobResult
        object CANCELED : JobResult
    }

    /**
     * Registering a second child under the same key fails the check with IllegalStateException.
     */
    private fun addIntoChildJobs(key: ResourceJob.Key, job: ResourceJob<*, *>) {
        synchronized(childJobs) {
            check(!childJobs.containsKey(key)) { "Child job with key $key already exists" }
            childJobs[key] = job
        }
    }

    private fun removeFromChildJobs(key: ResourceJob.Key) {
        synchronized(childJobs) {
            childJobs.remove(key)
        }
    }

    /**
     * Hook that runs on the thread delivering the child's outcome, before that child is removed
     * from childJobs; the default does nothing.
     */
    open fun onChildJobResult(key: ResourceJob.Key, result: JobResult) = Unit

    /**
     * Start child job for this job and cancel child job while cancel this job
     */
    @AnyThread
    fun <K : ResourceJob.Key> startChildJob(
        key: K,
        policy: ResourcePolicy
    ): ResourceJob<K, *> {
        // Each outcome is reported to onChildJobResult, and then the child is dropped, so a
        // finished child is not canceled again.
        val childCallback = object : ResourceJob.Callback<T> {
            override fun onSuccess(result: T) {
                onChildJobResult(key, JobResult.SUCCESS(result))
                removeFromChildJobs(key)
            }

            override fun onError(error: Throwable) {
                onChildJobResult(key, JobResult.ERROR(error))
                removeFromChildJobs(key)
            }

            override fun onCanceled() {
                onChildJobResult(key, JobResult.CANCELED)
                removeFromChildJobs(key)
            }
        }
        // The manager returns the job for this key, and it is recorded so that cancelChildJobs can
        // reach it.
        val childJob = jobManager.startJob(key, childCallback, policy)
        addIntoChildJobs(key, childJob)
        return childJob
    }

    /**
     * Start background job but not cancel it while cancel this job.
     * Without a callback an empty one is used.
     */
    fun <K : ResourceJob.Key> startBackgroundJob(
        key: K,
        policy: ResourcePolicy,
        callback: ResourceJob.Callback<T>? = null
    ): ResourceJob<K, *> {
        // The job is not recorded in childJobs, so canceling this job leaves it running.
        return jobManager.startBackgroundJob(key, callback ?: object : ResourceJob.Callback<T> {
            override fun onSuccess(result: T) {
            }

            override fun onError(error: Throwable) {
            }

            override fun onCanceled() {
            }
        }, policy)
    }

    /**
     * Start job for this job.
     * Without a callback an empty one is used.
     */
    fun <K : ResourceJob.Key> startJob(
        key: K,
        policy: ResourcePolicy,
        callback: ResourceJob.Callback<T>? = null
    ): ResourceJob<K, *> {
        // Also not recorded in childJobs; the caller alone decides whether to cancel the returned
        // job.
        return jobManager.startJob(key, callback ?: object : ResourceJob.Callback<T> {
            override fun onSuccess(result: T) {
            }

            override fun onError(error: Throwable) {
            }

            override fun onCanceled() {
            }
        }, policy)
    }

    /**
     * Each child's cancel uses that child's own token, with the childJobs monitor held while the
     * map is iterated.
     */
    private fun cancelChildJobs() {
        synchronized(childJobs) {
            childJobs.forEach { (_, job) -> job.cancel() }
        }
    }

    //endregion support child job

    private class DispatchCallbackRunnable<T>(
        private val jobResult: JobResult,
        private val callback: ResourceJob.Callback<T>,
        private val job: BaseResourceJob<*, T>
    ) : Runnable {
        override fun run() {
            dispatchCallback(jobResult, callback, job)
        }
    }

    /**
     * Posted by start so that dispatchStart, and therefore onStart, runs on the scheduler.
     */
    private class StartNotifyRunnable(
        private val job: BaseResourceJob<*, *>,
        private val policy: ResourcePolicy
    ) : Runnable {
        override fun run() {
            dispatchStart(job, policy)
        }
    }

    private class DispatchSuccessRunnable<T>(
        private val dt: T,
        private val callbacks: List<ResourceJob.Callback<T>>,
        private val job: BaseResourceJob<*, T>
    ) :
        Runnable {
        override fun run() {
            dispatchSuccess(dt, callbacks, job)
        }
    }

    private class DispatchErrorRunnable<T>(
        private val job: BaseResourceJob<*, T>,
        private val callbacks: List<ResourceJob.Callback<T>>,
        private val throwable: Throwable
    ) :
        Runnable {
        override fun run() {
            dispatchError(job, callbacks, throwable)
        }
    }

    private class DispatchCanceledRunnable<T>(
        private val callbacks: List<ResourceJob.Callback<T>>,
        private val job: BaseResourceJob<*, T>
    ) :
        Runnable {
        override fun run() {
            dispatchCanceled(callbacks, job)
        }
    }
}
