/*
 * The add-device flow's entrance behind ThingDeviceActivatorManager: the host's listeners, kept in
 * the order they were added (a listener added twice is kept twice), and the start, which opens
 * the add-device home ("config_device") with the host's bundle.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.api.router.UrlRouter

object ThingDeviceActivatorImpl {

    private val listenerList: MutableList<IThingDeviceActiveListener> = ArrayList()

    fun addListener(listener: IThingDeviceActiveListener) {
        listenerList.add(listener)
    }

    /** Drops the first entry of the listener only. */
    fun removeListener(listener: IThingDeviceActiveListener) {
        listenerList.remove(listener)
    }

    fun startAction(activity: Activity, bundle: Bundle?) {
        logi("active_page_start_click = ${System.currentTimeMillis()}", "activator_page_count")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device", bundle))
    }
}
