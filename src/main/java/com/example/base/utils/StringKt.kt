/*
 * String and byte-array helpers for debug logging and short toasts, filtered by the app's debug
 * mode and the logLevel threshold.
 */
package com.example.base.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.solvivik.smart.base.BaseApplication

fun String.logDebug(tag: String) {
    // Android priorities rise from VERBOSE 2 to ERROR 6, so with logLevel set to Log.ERROR this
    // debug call (3) is dropped while logError still writes.
    if (BaseApplication.getInstance().isDebugMode && Log.DEBUG >= logLevel) {
        Log.d(tag, this)
    }
}

fun String.logError(tag: String) {
    if (BaseApplication.getInstance().isDebugMode && Log.ERROR >= logLevel) {
        Log.e(tag, this)
    }
}

fun String.showToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

fun ByteArray.logHex(tag: String) {
    // Each byte becomes two lowercase hex digits with no separator, and negative bytes map to
    // their unsigned form, so [10, -1] gives 0aff.
    val hexString = joinToString("") { String.format("%02x", it) }
    hexString.logDebug(tag)
}

/**
 * Defaults to VERBOSE, the lowest priority, so every level passes the threshold check.
 */
var logLevel = Log.VERBOSE

@JvmName("logDebugTagged")
fun logDebug(content: String, tag: String) = content.logDebug(tag)

@JvmName("logErrorTagged")
fun logError(content: String, tag: String) = content.logError(tag)

@JvmName("showToastIn")
fun showToast(content: String?, context: Context) = content?.showToast(context)
