/*
 * User profile data; because privilege is an Array, the generated equals and hashCode compare it
 * by reference.
 */
package com.example.common.bean

data class WXUserInfoBean(
    val openid: String,
    val nickname: String,
    val sex: Int,
    val province: String,
    val city: String,
    val country: String,
    val headimgurl: String,
    val privilege: Array<String>,
    val unionid: String
)
