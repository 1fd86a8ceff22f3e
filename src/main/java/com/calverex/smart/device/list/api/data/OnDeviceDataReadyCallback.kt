/*
 * Told the current family's devices and groups each time the device data service has them.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

interface OnDeviceDataReadyCallback {
    fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>)
}
