/*
 * Carries username, password and an integer usernameType; country code, nickname and time zone
 * have defaults.
 */
package com.example.setting.bean

data class UserBodyBean (
    val countryCode: String = "86",
    val username: String,
    val password: String,
    val usernameType: Int,
    val nickName: String = "",
    val timeZoneId: String = ""
)
