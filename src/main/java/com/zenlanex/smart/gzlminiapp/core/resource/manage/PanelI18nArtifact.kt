/*
 * Holds one language's panel i18n data for a mini app and product id, with its file path and a
 * cache flag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class PanelI18nArtifact(
    val miniAppId: String,
    val productId: String,
    val timestamp: Long, // 多语言包的时间戳
    val language: String,
    val filePath: String,
    val i18nData: JSONObject,
    val isCache: Boolean
) : Artifact
