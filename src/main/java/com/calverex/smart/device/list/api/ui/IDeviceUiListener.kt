/* Told when a device card's view of the device list is made, bound and recycled (DeviceUiMonitor). */
package com.calverex.smart.device.list.api.ui

import android.view.View

interface IDeviceUiListener {
    fun onViewCreated(view: View)

    fun onViewBind(view: View)

    fun onViewRecycled(view: View)
}
