/*
 * Identifies a mini app info request as a resource-job key; data-class equality covers every
 * constructor field.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppInfoKey(
    val miniAppId: String?,
    val entryCode: String? = null,
    val experienceCode: String? = null,
    val jsFrameworkVersion: String? = null,
    val miniAppVersion: String? = null,
    val channelId: String? = null,
    val productId: String? = null,
    val deviceId: String? = null,
) : ResourceJob.Key {
    /**
     * Declared in the body, so it is left out of equals and hashCode; an empty experienceCode
     * gives false.
     */
    val isPreview = experienceCode.isNullOrEmpty().not()
}
