/*
 * Carries a mini app's MiniAppInfo with flags for preview mode and for having come from cache.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class MiniAppInfoArtifact(
    val miniAppInfo: MiniAppInfo,
    val isPreview: Boolean,
    val isCache: Boolean
) : Artifact
