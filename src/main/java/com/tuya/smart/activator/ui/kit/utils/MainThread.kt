/*
 * Runs a block on the main thread: at once if already there, otherwise posted to a lazily created
 * main-looper Handler.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.os.Handler
import android.os.Looper

private val mHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 在主线程中运行操作
 */
fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        mHandler.post {
            action()
        }
    }
}
