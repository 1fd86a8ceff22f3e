package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** The easing of a navigation bar animation, by the name the mini app's script gives. */
@Suppress("EnumEntryName")
enum class TimingFunc {
    linear,
    easeIn,
    easeOut,
    easeInOut
}
