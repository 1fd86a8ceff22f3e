/*
 * Immutable value that pairs a mini app id with its optional channel and info.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

internal data class ExistingPanelMiniAppSnapshot(
    val miniAppId: String,
    val channelId: String?,
    val miniAppInfo: MiniAppInfo?,
)
