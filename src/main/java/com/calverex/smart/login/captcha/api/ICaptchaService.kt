/*
 * A captcha service: whether a captcha applies (for a country), and showing one over an Activity.
 */
package com.calverex.smart.login.captcha.api

import android.app.Activity

interface ICaptchaService {
    fun isSupportCaptcha(callback: CaptchaSupportCallback)

    fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback)

    fun verifyCaptcha(activity: Activity, callback: VerifyCaptchaCallback)

    fun onDestroy()
}
