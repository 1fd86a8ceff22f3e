package com.calverex.smart.login.core.entity

/**
 * 社會化登入實體
 */
open class SocialLoginEntity(
    /**
     * 第三方登入類型
     */
    var type: String? = null,

    /**
     * 區域號
     */
    var countryCode: String? = null
)
