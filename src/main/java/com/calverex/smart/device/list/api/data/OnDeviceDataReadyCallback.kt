/* Hears that the current home's devices and groups are loaded. */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

interface OnDeviceDataReadyCallback {
    fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>)
}
