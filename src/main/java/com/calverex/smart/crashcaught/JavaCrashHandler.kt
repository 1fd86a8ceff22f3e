/*
 * Catches the Java exceptions that no thread handles: writes a crash file (app, version, process,
 * thread, top activity, the interceptors' extras and the stack trace) into the log directory,
 * tells the registered callbacks (ICrashUploadCallback also gets the extras), stops the ANR
 * watcher, and then hands the exception on to the handler that was there before.
 */
package com.calverex.smart.crashcaught

import android.app.Application
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Its single instance becomes the process-wide default handler in init. The fields below are
 * filled there and are read only when a crash arrives.
 */
internal class JavaCrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null
    private var pid = 0
    private var processName = ""
    private var appId = ""
    private var appVersion = ""
    private var debug = false
    private var interceptors: List<ICrashInterceptor> = emptyList()
    private val callbacks = CopyOnWriteArrayList<ICrashCallback>()

    companion object {
        private const val TAG = "JavaCrashHandler"
        // "java" is the crash type written in the file, the type passed to the callbacks, and the
        // file extension: tombstone_<time>_<pid>.java.
        internal const val EMERGENCY = "java"
        internal val instance = JavaCrashHandler()
    }

    /**
     * Must run before a crash, or the file header holds the empty defaults. It keeps the old
     * default handler so the exception is passed on to it afterwards. logDir is only logged here;
     * where files go is set by FileManager.init.
     */
    fun init(
        application: Application, pid: Int, processName: String, appId: String, appVersion: String,
        logDir: String, debug: Boolean, interceptors: List<ICrashInterceptor>,
    ) {
        this.pid = pid
        this.processName = processName
        this.appId = appId
        this.appVersion = appVersion
        this.debug = debug
        this.interceptors = interceptors
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        L.i(TAG, "java crash handler on, logs in $logDir")
    }

    fun registerCrashCallback(callback: ICrashCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun unRegisterCrashCallback(callback: ICrashCallback) {
        callbacks.remove(callback)
    }

    /**
     * Any failure inside handle is caught and logged, so the previous handler is still called. If
     * there was none, nothing more happens here.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            handle(thread, throwable)
        } catch (e: Throwable) {
            L.e(TAG, "handle crash failed: $e")
        }
        previous?.uncaughtException(thread, throwable)
    }

    private fun handle(thread: Thread, throwable: Throwable) {
        // This runs before any of the file work below.
        BlockHandler.instance.notifyJavaCrashed()
        val time = System.currentTimeMillis()
        val stackTrace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
        // Insertion-ordered, so the file lists extras in the order the interceptors gave them.
        // When a later interceptor returns the same key, its value replaces the earlier one but
        // keeps that key's position.
        val extra = LinkedHashMap<String, Any>()
        for (interceptor in interceptors) {
            // Each interceptor gets its own try, so one that throws loses only its own extras.
            try {
                extra.putAll(interceptor.intercept(stackTrace))
            } catch (e: Throwable) {
                L.e(TAG, "interceptor failed: $e")
            }
        }
        val file = FileManager.instance.createLogFile(EMERGENCY, time, pid)
        // The path is "" when no file could be made, for example when FileManager was never
        // initialised; the callbacks still run. If write itself throws, the rest of handle is
        // skipped.
        val path = file?.let { write(it, thread, time, extra, stackTrace) } ?: ""
        if (debug) L.e(TAG, stackTrace)
        for (callback in callbacks) {
            try {
                if (callback is ICrashUploadCallback) {
                    callback.onUpload(path, EMERGENCY, stackTrace, extra)
                } else {
                    callback.onResult(path, EMERGENCY, stackTrace)
                }
            } catch (e: Throwable) {
                L.e(TAG, "callback failed: $e")
            }
        }
        // This runs after the new file is written, so that file counts toward the ten newest kept.
        FileManager.instance.maintain()
    }

    /**
     * Returns the file's absolute path. The header lines read "Key: 'value'" (the pid line
     * differs), with the extras after the activity and the stack trace last.
     */
    private fun write(file: File, thread: Thread, time: Long, extra: Map<String, Any>, stackTrace: String): String {
        val text = buildString {
            append("Crash type: '").append(EMERGENCY).append("'\n")
            append("Crash time: '").append(Utils.timeStamp(time)).append("'\n")
            append("App ID: '").append(appId).append("'\n")
            append("App version: '").append(appVersion).append("'\n")
            append("pid: ").append(pid).append(", process: '").append(processName).append("'\n")
            append("thread: '").append(thread.name).append("'\n")
            // This is empty when ActivityMonitor was not initialised or no activity is alive.
            append("foreground activity: '").append(ActivityMonitor.instance.topActivity()).append("'\n")
            for ((key, value) in extra) append(key).append(": '").append(value).append("'\n")
            append("\njava stacktrace:\n").append(stackTrace)
        }
        file.writeText(text)
        return file.absolutePath
    }
}
