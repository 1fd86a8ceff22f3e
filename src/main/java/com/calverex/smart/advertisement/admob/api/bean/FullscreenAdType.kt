package com.calverex.smart.advertisement.admob.api.bean

/** The kinds of full-screen ad. */
enum class FullscreenAdType {
    REWARDED,
    REWARDED_INTERSTITIAL
}
