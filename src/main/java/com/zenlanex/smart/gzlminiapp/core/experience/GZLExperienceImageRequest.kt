package com.zenlanex.smart.gzlminiapp.core.experience

/**
 * @Description 小程序图片资源体验测评
 * 图片请求的基本信息
 */
data class GZLExperienceImageRequest(
    val isLegalDomain: Boolean = false,
    val requestTimeStamp: Long = System.currentTimeMillis(),
    val image: String, // 图片URL(全路径)
    val size: Long = 0,
)
