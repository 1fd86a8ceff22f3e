/*
 * Counts how many of a fixed set of activities are alive and drives the shared Counter. Creating a
 * listed activity calls start and destroying it calls stop. Every other activity and lifecycle
 * event is ignored.
 */
package com.calverex.smart.device.list.adapter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.smart.android.common.utils.L

class ActivityCallbacks(
    snapObserver: SnapObserver
) : Application.ActivityLifecycleCallbacks {
    /**
     * Matched exactly against activity.javaClass.name, so subclasses are not counted.
     */
    private val names = setOf(
        "com.calverex.smart.activator.search.result.ui.SearchResultActivity",
        "com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity",
        "com.calverex.smart.scankit.qrcode.activity.CaptureActivity",
        "com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity",
        "com.calverex.smart.group.activity.GroupListActivity",
        "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity"
    )
    /**
     * For activities in this set, start is told to ignore, and that flag is passed on to
     * SnapObserver.startListen.
     */
    private val ignoreSet = setOf("com.calverex.smart.group.activity.GroupListActivity")
    private val counter = Counter(snapObserver)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!names.contains(activity.javaClass.name)) {
            return
        }
        L.i("SnapObserver", "${activity.javaClass.name} start")
        counter.start(ignoreSet.contains(activity.javaClass.name))
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (!names.contains(activity.javaClass.name)) {
            return
        }
        L.i("SnapObserver", "${activity.javaClass.name} destroyed")
        // Each destroyed listed activity lowers the count once, matching the start made when it
        // was created.
        counter.stop()
    }
}
