/*
 * Error counterpart to the token response, carrying only an integer errcode and message.
 */
package com.example.common.bean

data class WXTokenRespErrBean(
    val errcode: Int,
    val errmsg: String
)
