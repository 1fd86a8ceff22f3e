/*
 * Holds one language's i18n data for a mini app, with an optional channel id, its file path and a
 * cache flag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class MiniAppI18nArtifact(
    val miniAppId: String,
    val channelId: String?,
    val language: String,
    val filePath: String,
    val i18nData: JSONObject,
    val isCache: Boolean
) : Artifact
