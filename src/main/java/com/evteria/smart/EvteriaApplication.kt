package com.evteria.smart

import androidx.lifecycle.ProcessLifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.crashcaught.ThingCrash
import com.calverex.smart.crashcaught.ThingCrashConfig
import com.calverex.smart.sdk.ThingSdk
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The Flutter shell's process: crash and exit logs, the main-thread watchdog and the visibility
 * bridge are in place before the first screen starts; the device SDK gets the Application and its
 * logger writes to the log uploader's file, the modules' image views (SimpleDraweeView) get their image
 * pipeline, and the module framework reads its table and runs the start-up pipeline.
 */
class EvteriaApplication : Hilt_EvteriaApplication() {
    override fun onCreate() {
        super.onCreate()
        // The modules' crash capture (Java crashes; no native library in this build, and the
        // shell's own watchdog watches the main thread), handed on to by the shell's logger.
        ThingCrash.init(this, ThingCrashConfig.Builder().openNativeCrashCaught(false).openAnrCaught(false).build())
        AndroidJavaCrashLogger.install(this)
        registerActivityLifecycleCallbacks(AndroidMainThreadWatchdog)
        AndroidMainThreadWatchdog.start(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppVisibilityBridge)
        ThingSdk.init(this)
        DeferredInitTask(13).run()
        Fresco.initialize(this)
        MicroContext.init(this)
        PipeLineManager.startAppCreatePipeline()
    }
}
