/*
 * How an ad banner is sized: MATCH_MARKETING takes the marketing banner's size.
 */
package com.calverex.smart.advertisement.admob.api.bean

enum class AdBannerSizeStrategy {
    MATCH_MARKETING
}
