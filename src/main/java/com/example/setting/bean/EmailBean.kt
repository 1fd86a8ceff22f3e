/*
 * Pairs an email address with a type string, both required and immutable.
 */
package com.example.setting.bean

data class EmailBean(
    val type: String,
    val email: String
){

}
