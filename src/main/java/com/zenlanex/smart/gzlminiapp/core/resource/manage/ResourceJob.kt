/*
 * Contract for a resource job keyed by K that yields a T. It is initialised with a manager and
 * scheduler, collects callbacks, and reports success, error or cancellation.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

interface ResourceJob<K : ResourceJob.Key, T> {

    interface Key {
        /** The key as the job manager's dump of its jobs shows it. */
        fun dump(): String = toString()
    }

    fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler)

    fun addCallback(callback: Callback<T>)

    fun removeCallback(callback: Callback<T>)

    fun combine(key: K, policy: ResourcePolicy): Boolean

    fun cancel()

    fun start(policy: ResourcePolicy)

    interface Callback<T> {

        fun onSuccess(result: T)

        fun onError(error: Throwable)

        fun onCanceled()
    }

    companion object {
        /**
         * Returns a callback that ignores every event, for callers that need one but want no
         * result.
         */
        fun <T> createEmptyCallback(): Callback<T> = object : Callback<T> {
            override fun onSuccess(result: T) {}

            override fun onError(error: Throwable) {}

            override fun onCanceled() {}
        }
    }
}
