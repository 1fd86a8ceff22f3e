/* The device detail module's third-party controls for plug-ins (a MicroService found by this class's name). */
package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean

abstract class IPluginDeviceThirdPartService : MicroService() {
    abstract fun getThirdControlList(devId: String, callback: IResultCallback<MutableList<ThirdControlTTTBean>>)
}
