package com.zenlanex.smart.gzlminiapp.core.resource.manage

/** Makes the job that fetches the resource of a key (MiniAppResourceManagerInternal asks it for each new key). */
interface ResourceJobFactory {
    fun <K : ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T>
}
