package com.calverex.smart.advertisement.admob.api.bean

/**
 * Decision for which ad source to use.
 *
 * [source]: the chosen ad source
 * [needsBannerProbe]: true if a banner probe is needed
 */
data class AdSourceDecision(
    val source: AdSource,
    val needsBannerProbe: Boolean = false,
)
