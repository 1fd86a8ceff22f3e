/*
 * Serializable reward claim: a source and coin count, defaulting to empty and 0.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

data class AdRewardClaimResult(
    val source: String = "",
    val adCoin: Int = 0
) : Serializable
