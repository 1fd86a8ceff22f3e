package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * i18n resource cache key.
 *
 * Each (functionTag, functionAppId, language) triple identifies one resource.
 */
data class FunctionAppI18nKey(
    val functionTag: String,
    val functionAppId: String,
    val language: String
) : ResourceJob.Key
