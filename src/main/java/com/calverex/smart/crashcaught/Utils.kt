/*
 * Small helpers of the crash library: the app's version name and the time stamp of a crash file.
 */
package com.calverex.smart.crashcaught

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object Utils {
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun timeStamp(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time))
}
