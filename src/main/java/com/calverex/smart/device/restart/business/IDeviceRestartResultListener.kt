/*
 * Hears the answers of DeviceRestartManager for one device: the restart timers queried, added,
 * updated or deleted, the immediate restart, or an error (code "1001": the device is offline).
 */
package com.calverex.smart.device.restart.business

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean

interface IDeviceRestartResultListener {
    fun onError(errCode: String?, errMsg: String?)

    fun onQueryTimersSuccess(bean: List<DeviceTimerWrapperBean>?)

    fun onAddTimersSuccess(tid: List<String>?)

    fun onUpdateTimersSuccess()

    fun onDeleteTimersSuccess()

    fun onImmediateRestartDeviceSuccess()
}
