/*
 * The SDK's watch on the app's activities: the one in front is kept (weakly) as the SDK's current
 * activity, and forgotten when it goes. Written from GZLMiniAppInitial, which registers it.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        GZLMiniAppInitial.weakCurrentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        GZLMiniAppInitial.weakCurrentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (GZLMiniAppInitial.getCurrentActivity() === activity) {
            GZLMiniAppInitial.weakCurrentActivity = null
        }
    }
}
