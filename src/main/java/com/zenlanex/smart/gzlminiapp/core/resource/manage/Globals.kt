/*
 * Picks a background sync delay by job key type: 5,000 ms for info and i18n keys, 8,000 ms for any
 * other key.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

fun getDefaultBgSyncDelay(jobKey: ResourceJob.Key) = when (jobKey) {
    is MiniAppInfoKey, is MiniAppI18nArtifactKey, is PanelI18nKey -> 5_000L
    else -> 8_000L
}
