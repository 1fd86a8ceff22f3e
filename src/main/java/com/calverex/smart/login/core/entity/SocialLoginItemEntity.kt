package com.calverex.smart.login.core.entity

/**
 * 第三方登入
 */
open class SocialLoginItemEntity(
    var type: String?,
    var icon: Int?
)
