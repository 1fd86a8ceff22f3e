/*
 * Payload of a mini app's request to hide or show its more-menu's top bar.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class BoardEventHideModel(
    val hide: Boolean,
)
