/*
 * By default onUpload drops extra and forwards the other three values to onResult.
 */
package com.calverex.smart.crashcaught

import androidx.annotation.Keep

@Keep
interface ICrashUploadCallback : ICrashCallback {
    @Throws(Exception::class)
    fun onUpload(path: String, emergency: String, stackTrace: String, extra: Map<String, Any>) {
        onResult(path, emergency, stackTrace)
    }
}
