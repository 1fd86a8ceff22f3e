package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 表示用户隐私同意状态的数据模型，适用于 UMP（User Messaging Platform）。
 *
 * @param isPersonalized 是否允许个性化广告（Personalized Ads）
 * @param canRequestAds 当前是否允许请求广告
 * @param extraData 附加数据（可选）
 */
data class UmpConsentStatusBean(
    val isPersonalized: Boolean,
    val canRequestAds: Boolean,
    val extraData: String? = null
) : Serializable
