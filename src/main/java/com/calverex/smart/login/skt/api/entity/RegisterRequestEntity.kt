/*
 * Mutable holder for the account, country code, verification code and password of a registration
 * request.
 */
package com.calverex.smart.login.skt.api.entity

open class RegisterRequestEntity(
    /**
     * 用户账号
     */
    var account: String?,
    /**
     * 区域编码
     */
    var countryCode: String?,
    /**
     * 验证码
     */
    var authCode: String?,
    /**
     * 用户密码
     */
    var password: String?
)
