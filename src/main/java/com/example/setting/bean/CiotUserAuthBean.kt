/*
 * Holds a user authorization's tokens; access_token, expire_in and client_id must be given, while
 * the rest default to null.
 */
package com.example.setting.bean

data class CiotUserAuthBean(
    val scope: String? = null,
    val openid: String? = null,
    val access_token: String,
    val refresh_token: String? = null,
    val expire_in: Long,
    val refresh_expire_in: Int? = null,
    val client_id: String,
)
