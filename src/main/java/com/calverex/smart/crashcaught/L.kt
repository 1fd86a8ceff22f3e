/*
 * The crash library's log: lines go to logcat only while logOn is set (ThingCrash.init copies it
 * from the config).
 */
package com.calverex.smart.crashcaught

import android.util.Log

internal object L {
    @Volatile
    var logOn = false

    fun i(tag: String, msg: String) {
        if (logOn) Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (logOn) Log.e(tag, msg)
    }
}
