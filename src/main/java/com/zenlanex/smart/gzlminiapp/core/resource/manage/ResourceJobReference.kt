/*
 * Handle onto a BaseResourceJob: adding and removing callbacks and cancelling are forwarded to the
 * referee, each tagged with this reference's own token. Starting and combining are not available
 * here; calling either throws UnsupportedOperationException.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

internal class ResourceJobReference<K : ResourceJob.Key, T>(
    private val referee: BaseResourceJob<K, T>
) : ResourceJob<K, T> {

    @Volatile
    private var jobManager: MiniAppResourceManagerInternal? = null

    @Volatile
    private var scheduler: Scheduler? = null

    /**
     * A new token is made for each reference and passed with every forwarded call.
     */
    private val token: JobToken = JobToken()

    /**
     * Only stores the manager and scheduler; both fields are volatile, so these writes are visible
     * to other threads.
     */
    override fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        this.scheduler = scheduler
        this.jobManager = jobManager
    }

    override fun addCallback(callback: ResourceJob.Callback<T>) {
        referee.addCallback(token, callback)
    }

    override fun removeCallback(callback: ResourceJob.Callback<T>) {
        referee.removeCallback(token, callback)
    }

    override fun combine(key: K, policy: ResourcePolicy): Boolean {
        throw UnsupportedOperationException("ResourceJobReference does not support combine operation directly")
    }

    override fun cancel() {
        referee.cancel(token)
    }

    override fun start(policy: ResourcePolicy) {
        throw UnsupportedOperationException("ResourceJobReference does not support start operation directly")
    }

}
