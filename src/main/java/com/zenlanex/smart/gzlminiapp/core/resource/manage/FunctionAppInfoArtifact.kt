/*
 * Wraps a function app's MiniAppInfo with flags marking preview mode and a cached origin.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class FunctionAppInfoArtifact(
    val functionAppInfo: MiniAppInfo,
    val isPreview: Boolean,
    val isCache: Boolean
) : Artifact
