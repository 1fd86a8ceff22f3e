/*
 * Watches the app's pages for the close of a device panel (a page whose class names a panel) while
 * it listens, and tells it once: it listens again only when set to.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.app.Application
import android.os.Bundle

class PanelActivityCallback(private val onPanelClose: OnPanelClose) : Application.ActivityLifecycleCallbacks {

    private var listen = false

    fun setListen(listen: Boolean) {
        this.listen = listen
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (listen && activity.javaClass.simpleName.contains("Panel")) {
            listen = false
            onPanelClose.onPanelClose()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
