/*
 * Restarts the app by launching its own launcher intent, optionally ending the current process
 * afterwards, either at once or after a delay on a timer.
 */
package com.calverex.smart.theme.util

import android.content.Context
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.stencil.utils.PadUtil
import java.util.Timer
import java.util.TimerTask

object AppUtil {

    @JvmStatic
    fun isPad() : Boolean {
        return PadUtil.isPad()
    }

    /**
     * 重启APP
     * @param isKillProcess 是否强制杀进程
     */
    fun relaunchApp(isKillProcess: Boolean) {
        val app = MicroContext.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Without a launch intent for the package, nothing is started and the process is never
        // killed.
        if (intent == null) {
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        app.startActivity(intent)
        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        if (isKillProcess) {
            // The activity start is requested before the kill, so the relaunch is already issued
            // when this process ends.
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        }
    }

    /**
     * @param isKillProcess 是否强制杀进程
     * @param delay     启动APP的延迟时间
     */
    fun relaunchAppWithDelay(isKillProcess: Boolean, delay: Long) {
        val timer = Timer()
        val delayTask = object : TimerTask() {
            override fun run() {
                try {
                    relaunchApp(isKillProcess)
                } finally {
                    timer.cancel()
                }
            }
        }
        // The delay is in milliseconds, and each call creates its own Timer whose thread runs
        // relaunchApp.
        timer.schedule(delayTask, delay)
    }

}
