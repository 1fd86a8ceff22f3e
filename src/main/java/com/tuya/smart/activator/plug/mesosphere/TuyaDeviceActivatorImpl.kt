/*
 * Keeps an in-memory list of device activation listeners and sends three events to them: devices
 * added, a device panel to open, and room data changed. It also starts the activation flow by
 * recording a page-count start and then routing to the device configuration page. Listeners are
 * called in the order they were added.
 */
package com.tuya.smart.activator.plug.mesosphere

import android.app.Activity
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.homepage.exposure.api.AbsPageCountService

object TuyaDeviceActivatorImpl {

    /**
     * This list is never null and allows duplicates, so a listener added twice is called twice for
     * each event.
     */
    private var listenerList: MutableList<ITuyaDeviceActiveListener> = ArrayList()

    private val absCountService: AbsPageCountService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)
    }

    fun activeDeviceSuccess(devIds: MutableList<String>?) {
        if (listenerList.isNullOrEmpty()) {
            return
        }
        listenerList.toList().forEach {
            it.onDevicesAdd(devIds)
        }
    }

    fun addListener(callBack: ITuyaDeviceActiveListener) {
        if (listenerList.isNullOrEmpty()) {
            listenerList = mutableListOf()
        }
        listenerList.add(callBack)
    }

    fun openDevicePanel(devId: String?) {
        if (!listenerList.isNullOrEmpty()) {
            for (callback in listenerList.toList()) {
                callback.onOpenDevicePanel(devId)
            }
        }
    }

    fun refreshRoomData() {
        if (!listenerList.isNullOrEmpty()) {
            for (callback in listenerList.toList()) {
                callback.onRoomDataUpdate()
            }
        }
    }

    fun removeListener(callBack: ITuyaDeviceActiveListener) {
        if (listenerList.isNullOrEmpty()) {
            return
        }
        // remove drops only the first matching entry, so a listener added twice must be removed
        // twice.
        listenerList.remove(callBack)
    }

    fun startAction(activity: Activity) {
        L.d("activator_page_count", "active_page_start_click = ${System.currentTimeMillis()}")
        // The count starts before the route runs, so the start mark comes before the page opens.
        absCountService.processStart("active_page_start_click")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"))
    }
}
