package com.zenlanex.smart.gzlminiapp.core.resource

import android.os.Bundle

/**
 * One launch of a mini app as the loading page reads it from its bundle: which mini app (and
 * version), for what (device, group or entry code), from which channel, the page path and the
 * trace. The bundle itself is kept as the launch's original parameters.
 */
data class MiniAppLaunchParams(
    val bundle: Bundle,
    val miniAppId: String?,
    val specificMiniAppVersion: String? = null,
    val extraId: String? = null,
    val devType: Int = 1,
    val extraInfo: MiniAppExtraInfo? = null,
    val uniqueCode: String? = null,
    val channelId: String? = null,
    val ignoreAiPtChannelCache: Boolean = true,
    val path: String? = null,
    val experienceCodeToken: String? = null,
    val productId: String? = null,
    val panelLaunchTime: Long = 0,
    val traceId: String? = null,
    /** The page id the first page takes; null lets the launch number it. */
    val initialPageId: Int? = null,
) {
    /** The entry code, given directly or as the launch's extra. */
    val entryCode: String?
        get() = uniqueCode?.takeIf { it.isNotEmpty() } ?: (extraInfo as? MiniAppExtraInfo.EntryCodeExtra)?.entryCode

    val pagePath: String?
        get() = path

    val originalParams: Bundle
        get() = bundle
}
