/*
 * Removes devices flagged as Matter bridge sub-devices and returns the rest as a new list in their
 * original order, leaving the input untouched.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 设备维度的，过滤子设备
 */

class SubMatterBridgeFilter : IDeviceFilter<DeviceBean> {

    override fun filter(from: List<DeviceBean>): List<DeviceBean> {
        val list = arrayListOf<DeviceBean>()
        for ((_, value) in from.withIndex()) {
            if (!value.isMatterBridgeSubDevice) {
                list.add(value)
            }
        }
        return  list
    }
}
