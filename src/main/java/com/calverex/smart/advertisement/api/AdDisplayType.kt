package com.calverex.smart.advertisement.api

/** How an ad position shows its ad. */
enum class AdDisplayType {
    BANNER,
    DIALOG,
    SPLASH
}
