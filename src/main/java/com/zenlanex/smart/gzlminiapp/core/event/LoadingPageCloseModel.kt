/*
 * Event payload naming the mini app and device whose loading page closes.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class LoadingPageCloseModel(
    val miniAppId: String?,
    val deviceId: String?,
)
