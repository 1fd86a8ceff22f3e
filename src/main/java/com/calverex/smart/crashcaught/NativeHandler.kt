/*
 * Native crash and ANR capture. Native crashes need the library's native part, which this build
 * does not ship: init reports false when they are asked for. ANRs are caught in Java by the main
 * thread watcher (BlockHandler), whose callbacks receive them.
 */
package com.calverex.smart.crashcaught

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

internal class NativeHandler private constructor() {
    private val nativeCallbacks = CopyOnWriteArrayList<ICrashCallback>()
    private var nativeLoaded = false

    companion object {
        private const val TAG = "NativeHandler"
        private const val LIBRARY = "thingcrash"
        internal val instance = NativeHandler()
    }

    fun init(
        application: Application, appId: String, appVersion: String, logDir: String,
        openNativeCrashCaught: Boolean, openAnrCaught: Boolean, debug: Boolean,
    ): Boolean {
        if (openAnrCaught) {
            BlockHandler.instance.init(application)
        }
        if (!openNativeCrashCaught) return true
        nativeLoaded = try {
            System.loadLibrary(LIBRARY)
            true
        } catch (e: Throwable) {
            L.e(TAG, "native crash capture unavailable: $e")
            false
        }
        return nativeLoaded
    }

    fun registerAnrCallback(callback: ICrashCallback) = BlockHandler.instance.registerAnrCallback(callback)

    fun unRegisterAnrCallback(callback: ICrashCallback) = BlockHandler.instance.unRegisterAnrCallback(callback)

    fun registerNativeCrashCallback(callback: ICrashCallback) {
        if (!nativeCallbacks.contains(callback)) nativeCallbacks.add(callback)
    }

    fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
        nativeCallbacks.remove(callback)
    }

    fun testNativeCrash(runInNewThread: Boolean) {
        L.e(TAG, "no native crash without the native library (new thread: $runInNewThread)")
    }
}
