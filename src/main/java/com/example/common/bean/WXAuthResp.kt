/*
 * Immutable holder for an authorization response's result code, state and locale fields.
 */
package com.example.common.bean

data class WXAuthResp(
    val errCode: Int,
    val code: String,
    val state: String,
    val url: String,
    val authResult: Boolean,
    val country: String,
    val lang: String
)
