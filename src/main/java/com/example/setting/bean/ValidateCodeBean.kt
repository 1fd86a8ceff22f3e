/*
 * Groups a code with the user name and a type string, all required.
 */
package com.example.setting.bean

data class ValidateCodeBean(
    val code: String,
    val userName: String,
    val type: String
)
