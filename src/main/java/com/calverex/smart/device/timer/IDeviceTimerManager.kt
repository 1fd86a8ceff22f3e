/*
 * Declares timer services for a device: fetching UTC timer data for the given timer ids, pushing a
 * time zone id to the device, and asking whether a timer type supports notices. Results come back
 * through Business.ResultListener, except for updateDeviceTimeZone, which takes no listener.
 */
package com.calverex.smart.device.timer

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

/**
 * @desc Device Timer Manager
 */
@Keep
interface IDeviceTimerManager {

    /**
     * Get device timer list
     */
    fun getUTCTimerList(deviceId: String, timerIds: String, listener: Business.ResultListener<BleTimerUTCBean>)

    /**
     * Update Device Time Zone
     */
    fun updateDeviceTimeZone(deviceId: String, timezoneId: String)

    fun isSupportTimerNotice(bizId: String, timerTypeEnum: TimerTypeEnum, listener: Business.ResultListener<Boolean>)

    fun onDestroy()
}
