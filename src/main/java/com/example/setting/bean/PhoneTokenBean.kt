/*
 * Carries a code together with a token; both are required non-null strings.
 */
package com.example.setting.bean

data class PhoneTokenBean(
    val code: String,
    val token: String
){

}
