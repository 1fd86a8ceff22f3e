/*
 * Finds the current process name and decides from it whether this is the app's main process.
 * getProcessName asks the framework first. Only when that gives an empty name does it scan the
 * running app processes for a matching pid.
 */
package com.calverex.smart.crashcaught

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
fun Context.getProcessName(): String {
    var processName = getProcessNameFromActivityThread()
    if (TextUtils.isEmpty(processName)) {
        val pid = android.os.Process.myPid()
        val mActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return processName
        // If the service or the process list is missing, the empty name from the first attempt is
        // returned.
        val appProcessList = mActivityManager.runningAppProcesses ?: return processName
        try {
            for (appProcess in appProcessList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName
                    break
                }
            }
        } catch (e: Exception) {
        }
    }
    return processName
}

private fun getProcessNameFromActivityThread(): String {
    // Before Android P there is no public call, so ActivityThread.currentProcessName is invoked by
    // reflection, and any failure gives an empty string.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.invoke(null) as String
        } catch (e: Throwable) {
            ""
        }
    }
}

@Keep
fun Context.isMainProcess(): Boolean {
    val processName = getProcessName()
    // An empty name also counts as main, so failed lookups are treated as the main process; a name
    // such as the package plus ":push" is not.
    return TextUtils.equals(processName, packageName) || TextUtils.isEmpty(processName)
}
