/*
 * Hands the activity lifecycle of the whole app on to the crash library's listeners (the ANR
 * watcher starts and stops with the activities).
 */
package com.calverex.smart.crashcaught

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One shared instance relays Android's activity lifecycle to any number of listeners, so the crash
 * code registers with the Application just once.
 */
internal class ApplicationAgent private constructor() {
    interface CrossActivityLifecycleCallback {
        fun onCreated(activity: Activity)
        fun onStarted(activity: Activity)
        fun onResumed(activity: Activity)
        fun onPaused(activity: Activity)
        fun onStopped(activity: Activity)
        fun onDestroyed(activity: Activity)
    }

    /**
     * Copy-on-write, so a listener can be added while an event is being delivered. Each forEach
     * walks a snapshot and does not see that new listener until the next event.
     */
    private val callbacks = CopyOnWriteArrayList<CrossActivityLifecycleCallback>()
    private var registered = false

    companion object {
        internal val instance = ApplicationAgent()
    }

    /**
     * The flag makes this register with the application at most once, however often it is called;
     * later calls only return. It is a plain field, read and set without any lock.
     */
    fun onCreate(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                callbacks.forEach { it.onCreated(activity) }
            override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onStarted(activity) }
            override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onResumed(activity) }
            override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onPaused(activity) }
            override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onStopped(activity) }
            // Saving instance state is not relayed, since the listener interface has no method for
            // it.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onDestroyed(activity) }
        })
    }

    /**
     * A listener equal to one already held is ignored, so registering the same object twice still
     * delivers each event once. There is no way to remove a listener.
     */
    fun registerCrossActivityLifecycleCallback(callback: CrossActivityLifecycleCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }
}
