/*
 * Singleton that passes device list view create, bind and recycle events to every registered
 * IDeviceUiListener, holding the listeners monitor for each whole dispatch.
 */
package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.ui.DeviceUiListener2
import com.calverex.smart.device.list.api.ui.IDeviceUiListener

internal object DeviceUiMonitor : ListenerManager<IDeviceUiListener>() {

    fun onViewBind(view: View, position: Int) {
        // Iterating under the listeners monitor makes other code that locks the same collection
        // wait until every listener has been called.
        synchronized(listeners) {
            listeners.forEach {
                // DeviceUiListener2 implementations also receive the adapter position, while plain
                // listeners get only the view.
                if (it is DeviceUiListener2) {
                    it.onViewBind(view, position)
                } else {
                    it.onViewBind(view)
                }
            }
        }
    }

    fun onViewCreated(view: View) {
        synchronized(listeners) {
            listeners.forEach {
                it.onViewCreated(view)
            }
        }
    }

    fun onViewRecycled(view: View) {
        synchronized(listeners) {
            listeners.forEach {
                it.onViewRecycled(view)
            }
        }
    }
}
