/*
 * Shows a short toast from either a string or a string resource id, from any thread. Both
 * functions use the application context from MicroContext, show the toast at once on the main
 * thread, and otherwise post it to a main-dispatcher coroutine.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import android.widget.Toast
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import threading.MainThreadChecker

fun String.showToast() {
    val app = MicroContext.getApplication()
    if (MainThreadChecker.isMainThread(Thread.currentThread())) {
        Toast.makeText(app, this@showToast, Toast.LENGTH_SHORT).show()
    } else {
        // Off the main thread the toast is posted to the main scope.
        MainScope().launch {
            Toast.makeText(app, this@showToast, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * textRes is given straight to Toast.makeText, so it must be a valid string resource id.
 */
fun showToast(textRes: Int) {
    val app = MicroContext.getApplication()
    if (MainThreadChecker.isMainThread(Thread.currentThread())) {
        Toast.makeText(app, textRes, Toast.LENGTH_SHORT).show()
    } else {
        // Off the main thread the toast is posted to the main scope.
        MainScope().launch {
            Toast.makeText(app, textRes, Toast.LENGTH_SHORT).show()
        }
    }
}
