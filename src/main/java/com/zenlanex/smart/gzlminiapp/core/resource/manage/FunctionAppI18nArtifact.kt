package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

/**
 * Artifact for i18n JSON resources.
 */
data class FunctionAppI18nArtifact(
    val  miniAppId: String,
    val  version: String?,
    val language: String,
    val filePath: String,
    /** i18n data held in memory */
    val i18nData: JSONObject,
) : Artifact
