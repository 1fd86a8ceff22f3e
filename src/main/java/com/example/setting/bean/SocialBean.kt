/*
 * Holds a user's linked external account record; every field is a required non-null string.
 */
package com.example.setting.bean

data class SocialBean(
    val id: String,
    val userId: String,
    val authId: String,
    val source: String,
    val userName: String,
    val nickName: String,
    val email: String,
    val avatar: String
) {

}
