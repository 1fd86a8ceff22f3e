/*
 * Declares the asynchronous offline-reminder operations for a device: each one takes a device id
 * and reports through a Business.ResultListener instead of returning a value.
 */
package com.calverex.smart.device.offline

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import java.util.ArrayList

/**
 * Keep stops code shrinking from removing or renaming this interface.
 */
@Keep
interface IDeviceOfflineReminderManager {
    /** 获取设备是否支持离线提醒 */
    fun getOfflineReminderSupportStatus(
        devId: String?,
        listener: Business.ResultListener<IsSupportOffLineBean?>
    )

    /** 上传离线提醒实例状态 */
    fun updateOfflineReminderStatus(
        devId: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean?>
    )

    /** 获取设备的离线提醒的状态 */
    fun getOfflineReminderStatus(
        devId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>?>
    )

    fun onDestroy()
}
