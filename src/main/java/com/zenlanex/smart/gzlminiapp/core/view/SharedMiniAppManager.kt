/*
 * Lets several callers share one MiniApp under a shared id. The first caller gets a freshly
 * provided app with first = true, and callers that arrive while it launches are queued.
 * notifyMiniAppLaunched records the outcome and answers that queue, so the launcher must call it
 * or queued callbacks never run.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import java.util.WeakHashMap

/**
 * Keeps mini apps shared under an id and the callbacks waiting for their launch.
 */
object SharedMiniAppManager {

    /**
     * Keys are weak, so an entry can disappear once the id string is otherwise unreachable; the
     * next request then provides a new app.
     */
    private val sharedMiniApps = WeakHashMap<String, MiniApp>()
    private val pendingCallbacks = HashMap<String, MutableList<Callback>>()

    interface Callback {
        fun onObtainMiniAppSuccess(miniApp: MiniApp, first: Boolean)
        fun onObtainMiniAppFailed()
    }

    fun interface Provider {
        fun provideMiniApp(): MiniApp?
    }

    fun obtainSharedMiniApp(
        sharedId: String,
        provider: Provider,
        callback: Callback,
    ) {
        val miniApp = sharedMiniApps[sharedId]

        if (miniApp != null) {
            // launch state: 0 not launched, 1 launching, 2 launched, 4 launch failed
            when (miniApp.getLaunchState()) {
                // A stored app whose launch state is 0 is reported as a failure rather than
                // relaunched.
                0 -> {
                    callback.onObtainMiniAppFailed()
                    return
                }

                1 -> {
                    // Callers that arrive during launch wait here and are later answered with
                    // first = false.
                    val callbacks = pendingCallbacks.getOrPut(sharedId) { ArrayList() }
                    callbacks.add(callback)
                    return
                }

                2 -> {
                    callback.onObtainMiniAppSuccess(miniApp, false)
                    return
                }

                4 -> {
                    callback.onObtainMiniAppFailed()
                    return
                }
            }
        } else {
            val newMiniApp = provider.provideMiniApp()
            if (newMiniApp != null) {
                // The app is marked launching before it is stored, so a second request for the
                // same id queues instead of succeeding at once.
                newMiniApp.setLaunchState(1)
                sharedMiniApps[sharedId] = newMiniApp
            }
            if (newMiniApp != null) {
                callback.onObtainMiniAppSuccess(newMiniApp, true)
            } else {
                callback.onObtainMiniAppFailed()
            }
            return
        }
    }

    fun notifyMiniAppLaunched(sharedId: String, success: Boolean) {
        val newMiniApp = sharedMiniApps[sharedId]
        if (newMiniApp != null) {
            newMiniApp.setLaunchState(
                if (success) 2 else 4
            )
            // Removing the list answers each waiting callback only once. After a failure the app
            // stays stored with state 4, so later requests for this id fail.
            val callbacks = pendingCallbacks.remove(sharedId)
            callbacks?.forEach {
                if (success) {
                    it.onObtainMiniAppSuccess(newMiniApp, false)
                } else {
                    it.onObtainMiniAppFailed()
                }
            }
        }
    }
}
