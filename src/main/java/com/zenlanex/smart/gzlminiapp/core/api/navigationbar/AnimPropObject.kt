/*
 * Holds an optional timing function and duration for a navigation bar animation.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

import androidx.annotation.Keep

@Keep
class AnimPropObject(
    var timingFunc: TimingFunc?, var duration: Double?
)
