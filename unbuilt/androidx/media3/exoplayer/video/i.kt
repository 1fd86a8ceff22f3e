/*
 * Runs one of five tasks chosen by the integer e. f is a long, used as a time in milliseconds by
 * branches 0 and 1, and g and h are untyped arguments cast inside each branch. Branch 0 forwards
 * to a video renderer event dispatcher. Branch 1 writes an exit trace to a dated log file and
 * prunes old logs. The remaining branches pass f with their two arguments to static helpers. An
 * argument of the wrong type throws ClassCastException when run is called.
 */
package androidx.media3.exoplayer.video

import android.app.Application
import android.util.Log
import com.evteria.smart.AndroidExitInfoLogger
import com.calverex.sdk.home.OooOOO
import com.calverex.sdk.home.o000
import com.calverex.smart.activator.ui.kit.utils.ApHotspotScanUtil
import com.calverex.smart.android.common.cdmbluetooth.CdmBleManager
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Any e other than 0 to 3 falls through to the Bluetooth association branch.
 */
class i(
    val e: Int,
    val f: Long,
    val g: Any?,
    val h: Any?
) : Runnable {

    /**
     * Takes dispatcher, output and time in that order, but stores them as g, h and f with e fixed
     * at 0.
     */
    constructor(
        dispatcher: VideoRendererEventListener.EventDispatcher,
        output: Any?,
        timeMs: Long
    ) : this(0, timeMs, dispatcher, output)

    override fun run() {
        val arg1 = g
        val arg2 = h
        val timeMs = f
        when (e) {
            0 -> {
                // 通过事件分发器通知视频渲染事件监听器
                val outer = arg1 as VideoRendererEventListener.EventDispatcher
                outer.run { b.p(timeMs, arg2) }
            }

            1 -> {
                // 将退出信息写入当天的日志文件，并清理过旧的日志
                val context = arg1 as Application
                val trace = arg2 as String
                try {
                    val logDir = File(context.cacheDir, "acmelogs")
                    if (!logDir.isDirectory) {
                        // A failed mkdirs becomes an IOException that the catch below logs, so
                        // nothing is written.
                        if (!logDir.mkdirs()) {
                            throw IOException("Could not create Android exit log directory")
                        }
                    }

                    val todayDateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeMs))

                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = timeMs
                    // The cutoff is six calendar days before the date of timeMs, formatted with
                    // the same pattern and locale as today's date.
                    calendar.add(Calendar.DAY_OF_YEAR, -6)
                    val oldestDateStr = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.US
                    ).format(calendar.time as Date)

                    AndroidExitInfoLogger.deleteOldLogs(
                        logDir,
                        oldestDateStr
                    )

                    // There is one file name per date, so traces from the same day go to the same
                    // file.
                    val todayLogFile = File(logDir, "android_exception_$todayDateStr.log")
                    AndroidExitInfoLogger.appendToFile(
                        todayLogFile,
                        trace
                    )
                } catch (e: Exception) {
                    // Only failures inside the try are caught; the casts above it can still throw
                    // out of run.
                    Log.e("AndroidExitInfoLogger", "Failed to save live stall", e)
                }
            }

            2 -> {
                val task = arg1 as OooOOO
                val source = arg2 as o000
                OooOOO.c(task, timeMs, source)
            }

            3 -> {
                val keepRunning = arg1 as AtomicBoolean
                val callback = arg2 as ApHotspotScanUtil.Callback
                ApHotspotScanUtil.a(keepRunning, timeMs, callback)
            }

            else -> {
                val runnable = arg1 as AtomicBoolean
                val callback = arg2 as ICdmBleAssociationCallback
                CdmBleManager.g(runnable, timeMs, callback)
            }
        }
    }
}
