/*
 * Download metrics for a single package; size, time and cache flag default to 0.0, 0 and false.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class SinglePackageArtifact(
    override val miniAppSize: Double = 0.0,
    override val downloadTime: Long = 0L,
    override val fromCache: Boolean = false
) : Artifact, PackageDownloadMetrics {
    /**
     * Type and name are fixed for every instance and do not come from the constructor.
     */
    override val packageType: Int = 1
    override val packageName: String = ""
}
