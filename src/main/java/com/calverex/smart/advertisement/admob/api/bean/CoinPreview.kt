/*
 * Same shape as CoinDetail: sequence, multiplier text and coin amount, all with defaults.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

data class CoinPreview(
    val seq: Int = 0,
    /**
     * 倍率（字符串，例如 "1.0"）
     */
    val multiplier: String = "1.0",
    val coin: Int = 0
) : Serializable
