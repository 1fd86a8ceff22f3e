/*
 * Drops every device that DeviceBeanBusinessHelper.hideOnHomePage reports as hidden. It returns a
 * new list that keeps the remaining devices in their original order, and the input list is not
 * modified.
 */
package com.calverex.smart.device.list.filter

import com.calverex.sdk.device.DeviceBeanBusinessHelper
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

internal class AiThirdBudsFilter : IDeviceFilter<DeviceBean> {

    override fun filter(from: List<DeviceBean>): List<DeviceBean> {
        val list = arrayListOf<DeviceBean>()
        for ((_, value) in from.withIndex()) {
            if (!DeviceBeanBusinessHelper.hideOnHomePage(value)) {
                list.add(value)
            }
        }
        return  list
    }
}
