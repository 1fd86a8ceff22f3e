/*
 * Finds the app's captcha service: the implementation of ICaptchaService that the module table
 * registers (a "service" row), or none.
 */
package com.calverex.smart.login.captcha.api

import com.calverex.smart.api.MicroContext

internal object CaptchaServiceInitializer {
    fun getService(): ICaptchaService? =
        MicroContext.findServiceByInterface<Any>(ICaptchaService::class.java.name) as? ICaptchaService
}
