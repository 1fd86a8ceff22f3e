/*
 * Input for IThingLoginApi.login; only mfaCode is optional, and it defaults to null.
 */
package com.calverex.smart.login.skt.api.entity

class LoginRequestEntity(
    var username: String?,
    var password: String?,
    var countryCode: String?,
    var mfaCode: String? = null, // MFA 账户安全验证码
)
