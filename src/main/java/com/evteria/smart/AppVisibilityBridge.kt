/*
 * Tracks whether the app is in the foreground or background from lifecycle start and stop events,
 * and sends each real change to Dart as "onVisibilityChanged". Repeated states send nothing.
 * hasVisibility stays false until the first event, which separates the default from a reported
 * state.
 */
package com.evteria.smart

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.flutter.plugin.common.MethodChannel

object AppVisibilityBridge : DefaultLifecycleObserver {
    var channel: MethodChannel? = null
    var visibility: String = "background"
        private set
    var hasVisibility = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        hasVisibility = true
        if (visibility == "foreground") return
        visibility = "foreground"
        channel?.invokeMethod("onVisibilityChanged", "foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        hasVisibility = true
        if (visibility == "background") return
        visibility = "background"
        channel?.invokeMethod("onVisibilityChanged", "background")
    }
}
