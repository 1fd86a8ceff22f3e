/*
 * The resource manager's jobs by their key: a local package is unpacked by CopyLocalPackageJob, a
 * mini app's package fetched by FetchMiniAppPackageJob through FetchSinglePackageJob, a function
 * app's resources by FetchFunctionAppResourcesJob and its package by FetchFunctionAppPackageJob.
 * The jobs of the other keys (split packages, infos, translations, entrance codes) come with their
 * files; a key with no job fails its start.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

internal class DefaultResourceJobFactory : ResourceJobFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <K : ResourceJob.Key, T> createJob(key: K): ResourceJob<K, T> = when (key) {
        is LocalPackageKey -> CopyLocalPackageJob(key) as ResourceJob<K, T>
        is SinglePackageKey -> FetchSinglePackageJob(key) as ResourceJob<K, T>
        is MiniAppPackKey -> FetchMiniAppPackageJob(key) as ResourceJob<K, T>
        is FunctionAppResourcesKey -> FetchFunctionAppResourcesJob(key) as ResourceJob<K, T>
        is FunctionAppPackageKey -> FetchFunctionAppPackageJob(key) as ResourceJob<K, T>
        else -> throw IllegalArgumentException("No resource job for $key")
    }
}
