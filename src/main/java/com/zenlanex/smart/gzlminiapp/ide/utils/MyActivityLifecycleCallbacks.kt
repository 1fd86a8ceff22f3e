package com.zenlanex.smart.gzlminiapp.ide.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity life-cycle callbacks that do nothing, for a caller that overrides only the ones it needs
 * (in no file; written from the IDE's open check, which hears the resumed pages).
 */
open class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
