/*
 * Event payload for finishing mini app pages, with an optional exceptActivityCode and a relaunch
 * flag.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class MiniAppPageFinishModel(
    val miniAppId: String?,
    val deviceId: String?,
    val exceptActivityCode: Int?,
    val isRelaunch: Boolean,
)
