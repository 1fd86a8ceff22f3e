/*
 * Carries one package download measurement, including its size in kilobytes and whether it came
 * from cache.
 */
package com.zenlanex.smart.gzlminiapp.core.track

data class PackageDownloadMetric(
    val packageType: Int,
    val packageName: String,
    val sizeKB: Double,
    val downloadTime: Long,
    val fromCache: Boolean,
)
