package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

/**
 * 注册同意查询结果。
 *
 * - show：是否展示。
 */
data class RegConsentResult(
    val show: Boolean
) : Serializable
