/*
 * Immutable token response: access and refresh tokens, expires_in, openid, scope and unionid.
 */
package com.example.common.bean

data class WXTokenRespBean(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val openid: String,
    val scope: String,
    val unionid: String
)
