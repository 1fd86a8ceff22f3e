/*
 * Keeps a reported crash as a crash file beside the captured ones (ThingCrash's log directory,
 * files/tombstones when crash capture has not started): its kind ("java" or "miniapp"), the time,
 * the app and the reported values, one a line.
 */
package com.calverex.smart.crashcaught.report

import android.content.Context
import com.calverex.smart.crashcaught.ThingCrash
import com.calverex.smart.crashcaught.Utils
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.thingmodule_annotation.ThingService
import java.io.File

@ThingService("com.calverex.smart.crashcaught.report.api.ThingCrashService")
class ThingCrashServiceImpl : ThingCrashService() {

    override fun reportJavaCrash(context: Context, params: Map<String, Any?>) {
        write(context, "java", params)
    }

    override fun reportMiniappCrash(context: Context, platformInfo: String, attachments: List<Any?>, extraInfo: Map<String, Any?>) {
        write(context, "miniapp", linkedMapOf<String, Any?>("platform" to platformInfo).apply {
            putAll(extraInfo)
            if (attachments.isNotEmpty()) put("attachments", attachments)
        })
    }

    private fun write(context: Context, kind: String, values: Map<String, Any?>): File? {
        val dir = File(ThingCrash.logDir.ifEmpty { context.filesDir.absolutePath + File.separator + "tombstones" })
        if (!dir.exists() && !dir.mkdirs()) return null
        val time = System.currentTimeMillis()
        val file = File(dir, "tombstone_${time}_${android.os.Process.myPid()}.report.$kind")
        file.writeText(buildString {
            append("Crash type: '").append(kind).append("'\n")
            append("Crash time: '").append(Utils.timeStamp(time)).append("'\n")
            append("App ID: '").append(context.packageName).append("'\n")
            for ((key, value) in values) append(key).append(": '").append(value).append("'\n")
        })
        return file
    }
}
