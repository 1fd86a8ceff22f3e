/*
 * Decides whether a timer target id refers to a group or a device, for subclasses built on the
 * given service. Each method parses the id as a Long and asks the service for a group. A found
 * group gives the group type, while no group or a non-numeric id gives the device type.
 */
package com.calverex.smart.timer.sdk.repository.api

import androidx.annotation.Keep

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.timer.sdk.data.AbsTimerService

/**
 *  定时列表中的抽象类
 *  目前定时列表会有 设备，群组，蓝牙设备较为繁多的类型
 */
@Keep
abstract class AbsTimerRepository(val mService: AbsTimerService) {

    /**
     * 获得对应的任务来源
     */
    fun getDeviceTypeEnum(id: String) =
        try {
            val groupBean = mService.getGroupBean(id.toLong())
            if (groupBean != null) {
                TimerDeviceTypeEnum.GROUP
            } else TimerDeviceTypeEnum.DEVICE
        } catch (e: NumberFormatException) {
            L.e("AbsTimerRepository", "String to Long failed,it's a device")
            TimerDeviceTypeEnum.DEVICE
        }

    /**
     * 获得对应的定时item定义
     */
    fun getTimerTypeEnum(id: String) =
        try {
            // Same lookup as getDeviceTypeEnum, but mapped onto the timer item types.
            val groupBean = mService.getGroupBean(id.toLong())
            if (groupBean != null) {
                TimerTypeEnum.DEVICE_GROUP
            } else TimerTypeEnum.DEVICE
        } catch (e: NumberFormatException) {
            L.e("AbsTimerRepository", "String to Long failed")
            TimerTypeEnum.DEVICE
        }

}
