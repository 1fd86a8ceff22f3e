/*
 * Mutable holder for the country code, home id and token of a QR code authorization request.
 */
package com.calverex.smart.login.skt.api.entity

open class QRCodeAuthRequestEntity(
    /**
     * 发起登录请求的app的globaleline域名
     */
    var countryCode: String?,
    /**
     * 发起登录请求的app的存活家庭id
     */
    var homeId: Long,
    /**
     * 登录请求的token
     */
    var token: String?
)
