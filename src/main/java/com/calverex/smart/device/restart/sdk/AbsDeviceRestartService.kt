/*
 * The device restart service that other modules find by this type (MicroContext, the module
 * table's service row): a device's restart timer, read, added and updated, whether the device
 * can be restarted, and its restart now.
 */
package com.calverex.smart.device.restart.sdk

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback

abstract class AbsDeviceRestartService : MicroService() {
    abstract fun addDeviceRebootTimer(deviceId: String, timer: DeviceTimerWrapperBean, callback: IThingResultCallback<String>)

    abstract fun getDeviceRebootTimer(deviceId: String, callback: IThingResultCallback<DeviceTimerWrapperBean?>)

    abstract fun isSupportDeviceRestart(deviceId: String, callback: IThingResultCallback<Boolean>)

    abstract fun rebootImmediately(deviceId: String, callback: IResultCallback)

    abstract fun updateDeviceRebootTimer(deviceId: String, timer: DeviceTimerWrapperBean, callback: IResultCallback)
}
