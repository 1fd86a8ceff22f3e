package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Artifact type passed to the fetchMiniAppPackage callback.
 */
class MiniAppPackArtifact(
    /**
     * The information of the fetched miniapp.
     */
    val miniAppInfo: MiniAppInfo,
    /**
     * The directory where the fetched miniapp is located.
     */
    val packageDir: String,
)
