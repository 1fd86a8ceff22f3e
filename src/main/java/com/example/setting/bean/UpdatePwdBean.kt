/*
 * Pairs a user name with the new password to set; both are required.
 */
package com.example.setting.bean

data class UpdatePwdBean (
    val userName: String,
    val newPassword: String
){
}
