/*
 * Callback contract for device activation: onFind and onBind carry only a device id, success
 * carries a full DeviceBean, and errors and limits arrive as dedicated beans.
 */
package com.tuya.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean as TyDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

interface ITyDeviceActiveListener {

    fun onBind(devId: String)
    fun onFind(devId: String)
    fun onActiveSuccess(deviceBean: DeviceBean)
    fun onActiveError(errorBean: TyDeviceActiveErrorBean)
    fun onActiveLimited(limitBean: TyDeviceActiveLimitBean)
}
