/*
 * What an activation use case tells its caller: the device was found, bound, activated, refused
 * or failed.
 */
package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

interface IThingDeviceActiveListener {
    fun onFind(devId: String)
    fun onBind(devId: String)
    fun onActiveSuccess(deviceBean: DeviceBean)
    fun onActiveError(errorBean: ThingDeviceActiveErrorBean)
    fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean)
}
