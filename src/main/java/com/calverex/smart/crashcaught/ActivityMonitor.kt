/*
 * Remembers the app's living activities, newest last, so a crash file can name the screen that
 * was on top.
 */
package com.calverex.smart.crashcaught

import android.app.Activity
import android.app.Application
import java.util.LinkedList

internal class ActivityMonitor private constructor() {
    /**
     * Class names of activities created and not yet destroyed, oldest first. Every read and write
     * synchronizes on this list, because lifecycle events and a crashing thread can both reach it.
     */
    private val activities = LinkedList<String>()

    companion object {
        internal val instance = ActivityMonitor()
    }

    /**
     * Starts the shared ApplicationAgent, which registers with the application only once, and then
     * adds this listener to it.
     */
    fun init(application: Application) {
        val agent = ApplicationAgent.instance
        agent.onCreate(application)
        agent.registerCrossActivityLifecycleCallback(object : ApplicationAgent.CrossActivityLifecycleCallback {
            override fun onCreated(activity: Activity) {
                synchronized(activities) { activities.add(activity.javaClass.name) }
            }
            override fun onDestroyed(activity: Activity) {
                // Removes by name, so it removes whichever entry with that name is last. With [A,
                // B, A], destroying either A leaves [A, B], and topActivity then reports B.
                synchronized(activities) { activities.removeLastOccurrence(activity.javaClass.name) }
            }
            override fun onStarted(activity: Activity) = Unit
            override fun onResumed(activity: Activity) = Unit
            override fun onPaused(activity: Activity) = Unit
            override fun onStopped(activity: Activity) = Unit
        })
    }

    /**
     * Gives "" when no activity is alive or init was never called.
     */
    fun topActivity(): String = synchronized(activities) { activities.lastOrNull() ?: "" }
}
