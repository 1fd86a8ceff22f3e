/*
 * Resource job key; data-class equality over all four fields decides which requests share a job
 * entry.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class PanelI18nKey(
    val miniAppId: String,
    val productId: String,
    val timestamp: Long,
    val language: String
) : ResourceJob.Key
