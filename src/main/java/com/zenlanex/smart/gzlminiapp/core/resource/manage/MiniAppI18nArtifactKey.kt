/*
 * Keys a mini app's i18n artifact by id, optional channel and language.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppI18nArtifactKey(
        val miniAppId: String,
        val channelId: String?,
        val language: String
) : ResourceJob.Key
