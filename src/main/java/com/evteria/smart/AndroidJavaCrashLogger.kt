/*
 * Installs uncaught-exception handlers that first write the crash through AndroidExitInfoLogger
 * and then pass it to whatever handler was there before. install wraps both the process-wide
 * default handler and the main thread's own handler, because a thread's own handler takes
 * precedence over the default. A per-thread flag keeps one crash from being written twice when
 * handlers chain into each other. If no previous handler exists, the process is killed after
 * logging.
 */
package com.evteria.smart

import android.app.Application
import android.os.Build
import android.os.Looper
import android.os.Process
import android.util.Log
import java.io.File
import kotlin.system.exitProcess

object AndroidJavaCrashLogger {
    // Marks a thread that is already handling a crash, so a nested crash is not logged again.
    private val reentrancyGuard = ThreadLocal<Boolean?>()

    /**
     * Synchronized and repeatable: a handler that is already a CrashHandler is left alone, so
     * repeated calls add no extra layers.
     */
    @Synchronized
    fun install(application: Application) {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        val mainHandler = Looper.getMainLooper().thread.uncaughtExceptionHandler
        if (defaultHandler is CrashHandler && mainHandler is CrashHandler) return

        val processName = resolveProcessName(application)
        if (defaultHandler !is CrashHandler) {
            try {
                val crashHandler = CrashHandler(application, processName, defaultHandler)
                Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            } catch (e: Exception) {
                Log.e("AndroidJavaCrashLogger", "Could not install default Java crash logger", e)
            }
        }
        if (mainHandler !is CrashHandler) {
            try {
                // A thread without its own handler reports its ThreadGroup here, which can forward
                // to the default handler; the reentrancy flag then stops a second write of the
                // same crash.
                Looper.getMainLooper().thread.uncaughtExceptionHandler =
                    CrashHandler(application, processName, mainHandler)
            } catch (e: Exception) {
                Log.e("AndroidJavaCrashLogger", "Could not install main-thread Java crash logger", e)
            }
        }
    }

    /**
     * Tries Application.getProcessName on Android P and later, then the first NUL-separated field
     * of /proc/self/cmdline, and finally the package name; empty results fall through to the next
     * source.
     */
    fun resolveProcessName(application: Application): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runCatching { Application.getProcessName() }
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
        }

        return runCatching {
            File("/proc/self/cmdline").bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readLine()?.substringBefore('\u0000')
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: application.packageName
    }

    private class CrashHandler(
        private val application: Application,
        private val processName: String,
        private val previousHandler: Thread.UncaughtExceptionHandler?,
    ) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            // Only the outermost handler on this thread writes the log and later clears the flag;
            // nested ones just delegate.
            val isNestedCrash = reentrancyGuard.get() == true
            if (!isNestedCrash) reentrancyGuard.set(true)
            try {
                if (!isNestedCrash) {
                    AndroidExitInfoLogger.writeUncaughtExceptionLog(
                        application,
                        processName,
                        thread,
                        error,
                        previousHandler?.javaClass?.name ?: "none",
                    )
                }
            } catch (e: Throwable) {
                Log.e("AndroidJavaCrashLogger", "Could not persist uncaught Java exception", e)
            } finally {
                try {
                    // Delegation runs even when writing failed, so the previous handler still gets
                    // to finish the crash.
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, error)
                    } else {
                        Log.e("AndroidJavaCrashLogger", "No previous uncaught-exception handler", error)
                        Process.killProcess(Process.myPid())
                        exitProcess(10)
                    }
                } finally {
                    if (!isNestedCrash) reentrancyGuard.remove()
                }
            }
        }
    }
}
