/*
 * Hears a captcha's end: its passed fields, an error, or its page closing.
 */
package com.calverex.smart.login.captcha.api

interface VerifyCaptchaCallback {
    fun onResult(map: Map<String, String>)

    fun onError(errorCode: String, errorMsg: String)

    fun dismiss()
}
