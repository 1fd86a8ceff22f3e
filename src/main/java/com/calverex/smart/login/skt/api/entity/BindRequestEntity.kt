/*
 * Mutable, all-nullable account, country code, sid and verification code for a bind request.
 */
package com.calverex.smart.login.skt.api.entity

class BindRequestEntity(
    var account: String?,
    var countryCode: String?,
    var sid: String?,
    var authCode: String? // 验证码
)
