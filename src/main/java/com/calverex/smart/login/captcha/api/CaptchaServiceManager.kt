/*
 * Forwards captcha support checks and verification to a lazily obtained service, and reports "NOT
 * IMPLEMENTATION" to the callback when there is none.
 */
package com.calverex.smart.login.captcha.api

import android.app.Activity

/**
 * captcha service.
 */
object CaptchaServiceManager : ICaptchaService {

    /**
     * Looked up once on first use; a null result is cached too, so later calls never retry.
     */
    private val service by lazy {
        CaptchaServiceInitializer.getService()
    }

    override fun isSupportCaptcha(callback: CaptchaSupportCallback) {
        // Passes an empty country code to the two-argument overload.
        isSupportCaptcha("", callback)
    }

    override fun onDestroy() {
        service?.onDestroy()
    }

    override fun verifyCaptcha(activity: Activity, callback: VerifyCaptchaCallback) {
        service?.run {
            verifyCaptcha(activity, callback)
        } ?: run {
            callback.onError("NOT IMPLEMENTATION", "NOT IMPLEMENTATION")
        }
    }

    override fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback) {
        service?.run {
            isSupportCaptcha(countryCode, callback)
        } ?: run {
            callback.onError("NOT IMPLEMENTATION", "NOT IMPLEMENTATION")
        }
    }
}
