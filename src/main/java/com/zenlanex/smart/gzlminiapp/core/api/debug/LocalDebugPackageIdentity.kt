/*
 * Value key for one local debug package; equality compares all three fields.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

data class LocalDebugPackageIdentity(
    val appId: String,
    val channelId: String?,
    val versionType: Int
)
