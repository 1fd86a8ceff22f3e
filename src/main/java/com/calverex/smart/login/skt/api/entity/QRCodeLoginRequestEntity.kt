/*
 * Mutable holder for the country code and token of a QR code login request.
 */
package com.calverex.smart.login.skt.api.entity

open class QRCodeLoginRequestEntity(
    /**
     * 发起登录请求的app的globaleline域名
     */
    var countryCode: String?,
    /**
     * 用户和使用APP的手机绑定的id
     */
    var token: String?
)
