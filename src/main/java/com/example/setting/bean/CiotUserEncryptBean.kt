/*
 * Carries login parameters; only grantType must be given, and each credential field defaults to
 * null.
 */
package com.example.setting.bean

import com.example.evteria.smart.utils.Constant

data class CiotUserEncryptBean @JvmOverloads constructor(
    var grantType: String,
    var userName: String? = null,
    val password: String? = null,
    val phonenumber: String? = null,
    val smsCode: String? = null,
    val token: String? = null,
    val socialCode: String? = null,
    val socialState: String? = null,
    val domain: String? = null,
    val clientId: String = "YOUR_CLIENT_ID",
    val userType: String = "app_user",
    val source: String = Constant.AUTH.wechatOpenKey,
)
