package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.content.res.Configuration

/** The app going to the foreground or the background, and the system's memory and configuration signals. */
interface OnApplicationStatusChangedListener {
    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)

    fun onTrimMemory(level: Int) {}

    fun onLowMemory() {}

    fun onConfigurationChanged(newConfig: Configuration) {}
}
