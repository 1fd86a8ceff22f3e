/*
 * Acts as one IDeviceDataApplyListener that relays both callbacks to all registered listeners, so
 * it can stand in wherever a single listener is taken.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener

class DataApplyListenerManager: ListenerManager<IDeviceDataApplyListener>(), IDeviceDataApplyListener {
    override fun afterDataApplied() {
        listeners.forEach {
            it.afterDataApplied()
        }
    }

    /**
     * Call order is not checked here, and the same rooms and devices lists reach every listener.
     */
    override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        listeners.forEach {
            it.beforeDataApply(rooms, devices)
        }
    }
}
