/*
 * Token response body fields, all stored as strings, including success.
 */
package com.example.setting.bean

data class AliAuthResponseTokenBodyBean(
    val code:String,
    val message:String,
    val model:String,
    val success:String
)
