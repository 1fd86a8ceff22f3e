/*
 * Describes a package download: its type, name, size, time taken and whether it came from cache.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

interface PackageDownloadMetrics {
    val packageType: Int
    val packageName: String
    val miniAppSize: Double
    val downloadTime: Long
    val fromCache: Boolean
}
