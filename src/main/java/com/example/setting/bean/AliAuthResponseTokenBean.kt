/*
 * Pairs an integer status code with a parsed token response body.
 */
package com.example.setting.bean

data class AliAuthResponseTokenBean(
    val statusCode:Int,
    val body: AliAuthResponseTokenBodyBean)
