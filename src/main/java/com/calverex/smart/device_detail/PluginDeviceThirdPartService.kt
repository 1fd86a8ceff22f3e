/*
 * Serves a device's third-party control list to plugins by forwarding the request and its callback
 * to a DeviceInfoService.
 */
package com.calverex.smart.device_detail

import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceThirdPartService
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean

@ThingService("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceThirdPartService")
class PluginDeviceThirdPartService: IPluginDeviceThirdPartService() {

    /**
     * The service is created on first use and then reused for every call. Kotlin's default lazy
     * initializes it only once, even under concurrent access.
     */
    val service by lazy {
        DeviceInfoService()
    }

    override fun getThirdControlList(devId: String, callback: IResultCallback<MutableList<ThirdControlTTTBean>>) {
        service.getThirdControlListForTTT(devId,callback)
    }
}
