/*
 * Holds a user's identity fields; password is the only var, so it alone can be reassigned after
 * construction.
 */
package com.example.setting.bean

data class CiotUserInfoBean(
    val userId: String,
    val userType: String,
    val userName: String,
    val nickName: String,
    var password: String
)
