/*
 * Serializable coin entry with a sequence number, a coin count and a string multiplier; defaults
 * to zero coins.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

data class CoinDetail(
    val seq: Int = 0,
    /**
     * 倍率（字符串，例如 "1.0"）
     */
    val multiplier: String = "1.0",
    val coin: Int = 0
) : Serializable
