package com.evteria.smart

import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The Flutter shell's process: crash and exit logs, the main-thread watchdog and the visibility
 * bridge are in place before the first screen starts.
 */
class EvteriaApplication : Hilt_EvteriaApplication() {
    override fun onCreate() {
        super.onCreate()
        AndroidJavaCrashLogger.install(this)
        registerActivityLifecycleCallbacks(AndroidMainThreadWatchdog)
        AndroidMainThreadWatchdog.start(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppVisibilityBridge)
    }
}
