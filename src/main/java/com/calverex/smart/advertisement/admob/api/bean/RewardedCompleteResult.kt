package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 激励广告完成结果数据类。
 *
 * @property roundNum 轮次编号
 * @property roundBaseCoin 本轮基础硬币数
 * @property watchCount 观看次数
 * @property coinDetails 硬币明细列表
 * @property totalCoin 总硬币数
 * @property usedRounds 已使用轮次数
 * @property remainingRounds 剩余轮次数
 */
data class RewardedCompleteResult(
    val roundNum: Int = 0,
    val roundBaseCoin: Int = 0,
    val watchCount: Int = 0,
    val coinDetails: List<CoinDetail>? = null,
    val totalCoin: Int = 0,
    val usedRounds: Int = 0,
    val remainingRounds: Int = 0
) : Serializable
