package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 全屏广告请求参数
 */
data class FullscreenAdRequest(
    val bizCode: String,
    val adType: FullscreenAdType,
    val adUnitId: String,
    /**
     * 用户信息（可选）
     */
    val userInfo: Map<String, Any>? = null
) : Serializable
