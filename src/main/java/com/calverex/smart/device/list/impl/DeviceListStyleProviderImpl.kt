/*
 * Supplies the style handlers for the device list, one for linear layout and one for grid layout.
 * Both handlers use one recycled view pool.
 */
package com.calverex.smart.device.list.impl

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.GridStyleHandler
import com.calverex.smart.device.list.adapter.LinearStyleHandler
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

class DeviceListStyleProviderImpl : IDeviceListStyleProvider {

    // View pool shared by all style handlers
    private val pool = RecyclerView.RecycledViewPool()

    /**
     * Built once on first access, with the linear handler first. Every call to
     * providerStyleHandlers returns this same list instance.
     */
    private val styles by lazy {
        arrayListOf<IRoomStyleHandler>(
            LinearStyleHandler(pool),
            GridStyleHandler(pool),
        )
    }

    override fun providerStyleHandlers(): List<IRoomStyleHandler> {
        return styles
    }
}
