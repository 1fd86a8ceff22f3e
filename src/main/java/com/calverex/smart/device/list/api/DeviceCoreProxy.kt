/* The device list's reach into the device SDK's data: a device by its id, a group by its id. */
package com.calverex.smart.device.list.api

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DeviceCoreProxy {
    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)
}
