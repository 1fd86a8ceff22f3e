/*
 * Receives a caught crash. onResult has an empty default body, and the ANR watcher calls it with
 * empty path and emergency.
 */
package com.calverex.smart.crashcaught

import androidx.annotation.Keep

@Keep
interface ICrashCallback {
    /**
     * when one crash was caught, this function will be called
     * @param path String   crash file absolute path
     * @param emergency String the crash emergency
     * @param stackTrace String  crash stack trace
     */
    @Throws(Exception::class)
    fun onResult(path: String, emergency: String, stackTrace: String) { }
}
