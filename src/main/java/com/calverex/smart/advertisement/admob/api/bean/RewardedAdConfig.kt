package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 激励广告配置数据类。
 *
 * @property adUnitId 广告单元ID
 * @property poolSize 广告池大小，默认为2
 * @property contentUrl 内容URL（可选）
 * @property posCode 广告位编码，默认为 "pos_rewardedAd"
 * @property bizCode 业务编码，默认为空字符串
 */
data class RewardedAdConfig(
    val adUnitId: String,
    val poolSize: Int = 2,
    val contentUrl: String? = null,
    val posCode: String = "pos_rewardedAd",
    val bizCode: String = ""
) : Serializable
