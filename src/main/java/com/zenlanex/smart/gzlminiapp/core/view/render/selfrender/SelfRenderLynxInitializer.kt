/*
 * Starts the GZL core and then the Lynx environment once per process. It registers the devtool,
 * log, image and HTTP services, then initializes the environment. After that it adds the custom
 * element behaviors, loads the bridge and adds the diff-view behaviors. initOnce runs this under a
 * lock with a double-checked volatile flag. initOnceAsync posts the same call to a thread pool.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.app.Application
import android.content.pm.ApplicationInfo
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.difflayer.LynxDiffViewBridge
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.xelement.GzlCustomElementBehaviors
import com.zenlafen.service.devtool.LynxDevToolService
import com.zenlafen.service.http.LynxHttpService
import com.zenlafen.service.log.LynxLogService
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.service.LynxServiceCenter
import gzl.core.GZLCore
import sm.LynxInitState

object SelfRenderLynxInitializer {

    @Volatile
    private var inited = false

    @JvmStatic
    fun initOnce(app: Application) {
        // This is the fast path without the lock; the volatile flag makes a finished init visible
        // to other threads.
        if (inited) return
        synchronized(this) {
            // Rechecked under the lock so that two racing callers do not both run the init.
            if (inited) return
            try {
                initGZLCore()
                doInitLynx(app)
            } catch (t: Throwable) {
                GZLLog.e("SelfRenderLynxInitializer", "Init Lynx failed: ${t.message}")
            }
            // Set even after a failure, so an init that threw is never retried in this process.
            inited = true
        }
    }

    @JvmStatic
    fun initOnceAsync(app: Application) {
        // Skips the post only when init is already done; extra posts are stopped by the check
        // inside initOnce.
        if (inited) return
        ThreadPoolManager.execute { initOnce(app) }
    }

    private fun doInitLynx(app: Application) {
        if (LynxDevToolHelper.isAvailable()) {
            LynxServiceCenter.inst().registerService(LynxDevToolService.INSTANCE)
            // All devtool sessions are opened only for debuggable builds.
            if (isAppDebuggable(app)) {
                LynxDevToolService.INSTANCE.enableAllSessions()
            }
        }
        LynxServiceCenter.inst().registerService(LynxLogService)
        SelfRenderLynxImageServiceRegistrar.register()
        LynxServiceCenter.inst().registerService(LynxHttpService)
        LynxEnv.inst().init(app, null, null, null)
        // Add the custom element behaviors once, after the Lynx environment is ready.
        synchronized(LynxInitState.lock) {
            // The shared lock and flag keep the custom behaviors from being added twice, including
            // by other code that uses LynxInitState.
            val customBehaviorsRegistered = LynxInitState.customBehaviorsRegistered
            if (!customBehaviorsRegistered.get()) {
                val env = LynxEnv.inst()
                // If the environment is not ready, the list is empty or adding throws, the flag
                // stays false, so a later call can try again.
                if (env.hasInited()) {
                    val list: List<Behavior> = GzlCustomElementBehaviors().create()
                    if (list.isNotEmpty()) {
                        try {
                            env.addBehaviors(list)
                            customBehaviorsRegistered.set(true)
                        } catch (e: Throwable) {
                            // Registration failure is ignored.
                        }
                    }
                }
            }
        }
        LynxEnv.inst().tryToLoadGzlBridge(true)
        LynxEnv.inst().addBehaviors(LynxDiffViewBridge.getBehaviors())
    }


    /**
     * Reads the debuggable bit from the application's flags.
     */
    private fun isAppDebuggable(app: Application): Boolean =
        (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private fun initGZLCore() {
        val builder = GZLCore.Builder()
        builder.initV8Platform = false
        builder.logLevel = 5
        builder.build()
    }
}
