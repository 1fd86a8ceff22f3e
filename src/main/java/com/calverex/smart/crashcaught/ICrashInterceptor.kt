/*
 * Implemented by callers and passed to ThingCrash.init, which hands the list to the Java crash
 * handler.
 */
package com.calverex.smart.crashcaught

import androidx.annotation.Keep

@Keep
interface ICrashInterceptor {
    /**
     * Called when a java crash happens.
     * @return extra data for the crash; return empty if none
     * @param stackTrace the crash stacktrace
     */
    fun intercept(stackTrace: String): Map<String, Any>
}
