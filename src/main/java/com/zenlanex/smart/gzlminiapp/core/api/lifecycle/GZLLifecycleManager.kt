/*
 * The container's view of the app's life (init at SDK start): the activity on top (a launch from
 * a context that is no activity opens over it), the app going to the foreground or the background
 * with the memory and configuration signals, and mini apps ending. A mini app's own objects listen
 * weakly (addOnMiniAppLifecycleListener), app-wide ones strongly (addOnGlobalMiniAppLifecycleListener).
 * Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class GZLLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var application: Application? = null
    private var top: WeakReference<Activity>? = null
    private var startedCount = 0
    private val miniAppListeners = Collections.newSetFromMap(WeakHashMap<OnMiniAppLifecycleListener, Boolean>())
    private val globalListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    private val statusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()

    /** The last resumed activity that is not finished yet. */
    val topActivity: Activity?
        get() = top?.get()?.takeUnless { it.isFinishing }

    fun init(application: Application) {
        if (this.application != null) return
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
        application.registerComponentCallbacks(this)
    }

    fun addOnMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        synchronized(miniAppListeners) { miniAppListeners.add(listener) }
    }

    fun addOnGlobalMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        if (!globalListeners.contains(listener)) globalListeners.add(listener)
    }

    fun addOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener)
    }

    /** Tells the listeners that the mini app of this plug-in context has ended. */
    fun notifyMiniAppDestroy(ctx: TUNIContext?) {
        val listeners = synchronized(miniAppListeners) { miniAppListeners.toList() }
        (listeners + globalListeners).forEach { it.onDestroy(ctx) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) statusListeners.forEach { it.onForeground(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) statusListeners.forEach { it.onBackground(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onTrimMemory(level: Int) {
        statusListeners.forEach { it.onTrimMemory(level) }
    }

    override fun onLowMemory() {
        statusListeners.forEach { it.onLowMemory() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        statusListeners.forEach { it.onConfigurationChanged(newConfig) }
    }

    companion object {
        private val INSTANCE = GZLLifecycleManager()

        @JvmStatic
        fun getInstance(): GZLLifecycleManager = INSTANCE
    }
}
