/*
 * What device removal reaches outside itself: the analytics service from the module table and
 * the device data of the home SDK.
 */
package com.calverex.smart.device.remove.proxy

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.statapi.StatService

internal object DeviceCoreProxy {
    val statService: StatService?
        get() = MicroContext.findServiceByInterface(StatService::class.java.name)

    fun getDeviceInfo(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
}
