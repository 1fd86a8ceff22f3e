/*
 * Reports whether accessibility mode is on, and treats a missing EaaService as disabled.
 */
package com.calverex.smart.login.core.a11y

import com.calverex.smart.api.MicroContext
import com.calverex.smart.eaa.api.EaaService

import kotlin.jvm.JvmStatic

object LoginA11yUiConfig {
    @JvmStatic
    fun isEnabled(): Boolean {
        // Looked up anew on every call rather than cached.
        val eaaService = MicroContext.findServiceByInterface<EaaService>(
            EaaService::class.java.name
        )
        return eaaService?.isAccessibilityModeEnabled ?: false
    }
}
