package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 分包下载结果，记录目标目录及是否命中缓存。
 */
class SplitPackageArtifact(
    val miniAppInfo: MiniAppInfo,
    val splitPackageName: String,
    val destDir: String,
    override val packageType: Int,
    override val packageName: String,
    override val miniAppSize: Double = 0.0,
    override val downloadTime: Long = 0L,
    override val fromCache: Boolean = false
) : Artifact, PackageDownloadMetrics
