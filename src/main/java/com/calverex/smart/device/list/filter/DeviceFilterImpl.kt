/*
 * Runs the device list through a chain of filters in order: IPC sub-devices, infrared sub-devices,
 * configured categories, Matter bridge sub-devices, then any custom ones. Each filter takes the
 * previous result as its input, and at the end the number of removed devices is logged.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceFilterImpl(relation: IRelationManager) : IDeviceFilter<DeviceBean> {

    /**
     * 按顺序执行
     */
    private val filters = arrayListOf<IDeviceFilter<DeviceBean>>(
        IpcSubDeviceFilter(relation),
        InfraredSubDeviceFilter(relation),
        DeviceCategoryFilter(),
        SubMatterBridgeFilter()
    )

    /**
     * Custom filters are appended after the built-in ones, so they only see devices that survived
     * those.
     */
    fun addCustomFilter(vararg filter: IDeviceFilter<DeviceBean>) {
        filters.addAll(filter)
    }

    override fun filter(from: List<DeviceBean>): List<DeviceBean> {
        val count = from.size

        var data: List<DeviceBean> = from

        for (filter in filters) {
            data = filter.filter(data)
        }

        if (count == data.size) {
            logDevList("devices: filter nothing")
        } else {
            // For example, 10 devices in and 7 out logs "3 devices were filtered".
            logDevList("${count - data.size} devices were filtered")
        }

        return data
    }
}
