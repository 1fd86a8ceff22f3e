/*
 * Only type, account and countryCode are required. The rest default to null, to false, or to a new
 * empty HashMap for each instance.
 */
package com.calverex.smart.login.skt.api.entity

class AuthCodeRequestEntity(
    var type: Int?,
    var account: String?,
    var countryCode: String?,
    var authCode: String? = null,
    var password: String? = null,
    var sid: String? = null,
    var isSupportCaptcha: Boolean = false,
    var ticket: Map<String, String> = HashMap(),
)
