/*
 * The multilingual module's switches: a developer is whoever runs a debuggable build of the app.
 */
package com.calverex.smart.multilingual.utils

import android.content.pm.ApplicationInfo
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService

object Constant {
    @JvmStatic
    fun isDeveloper(): Boolean =
        MicroContext.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The language debug tool's service, when the build registers one. */
    @JvmStatic
    fun getDebugService(): AbsLanguageDebugService? =
        MicroContext.findServiceByInterface(AbsLanguageDebugService::class.java.name)
}
