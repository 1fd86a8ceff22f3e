package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 激励广告播放状态数据类。
 *
 * @property canEnter 是否可进入
 * @property dailyMaxRounds 每日最大轮次数
 * @property usedRounds 已使用轮次数
 * @property remainingRounds 剩余轮次数
 * @property nextRoundNum 下一轮次编号（可选）
 * @property roundMaxWatches 每轮最大观看次数（可选）
 * @property coinPreview 硬币预览列表（可选）
 */
data class RewardedPlayStatus(
    val canEnter: Boolean = false,
    val dailyMaxRounds: Int = 0,
    val usedRounds: Int = 0,
    val remainingRounds: Int = 0,
    val nextRoundNum: Int? = null,
    val roundMaxWatches: Int? = null,
    val coinPreview: List<CoinPreview>? = null
) : Serializable
