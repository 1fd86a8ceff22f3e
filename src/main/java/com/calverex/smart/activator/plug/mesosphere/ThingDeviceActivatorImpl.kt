/*
 * The add-device flow's entrance behind ThingDeviceActivatorManager: the host's listeners, kept in
 * the order they were added (a listener added twice is kept twice), which open a device's panel, and
 * the start, which opens the add-device home ("config_device") with the host's bundle.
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

    /** The host's listeners open the device's panel. */
    fun openDevicePanel(devId: String?) {
        for (listener in listenerList) listener.onOpenDevicePanel(devId)
    }

    fun startAction(activity: Activity, bundle: Bundle?) {
        logi("active_page_start_click = ${System.currentTimeMillis()}", "activator_page_count")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device", bundle))
    }
}
