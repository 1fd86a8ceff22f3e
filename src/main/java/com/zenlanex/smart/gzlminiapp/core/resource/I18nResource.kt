/*
 * Bundles parsed i18n JSON data with its file path and an optional deviceOrGroupId.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import com.alibaba.fastjson.JSONObject

class I18nResource(
    val data: JSONObject,
    val filePath: String,
    val deviceOrGroupId: String?
)
