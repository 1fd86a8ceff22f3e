/*
 * Crash reporting as the other modules see it: a Java error they caught, described by its values,
 * and a mini-app's error (its platform info as JSON, its extra values).
 */
package com.calverex.smart.crashcaught.report.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class ThingCrashService : MicroService() {
    abstract fun reportJavaCrash(context: Context, params: Map<String, Any?>)

    abstract fun reportMiniappCrash(context: Context, platformInfo: String, attachments: List<Any?>, extraInfo: Map<String, Any?>)
}
