/*
 * Declares the contract for creating and editing a single timer: timezone access, adding, updating
 * and deleting cloud timers, device lookup, timer-notice support and schema lookup. Most
 * operations return nothing. They report through the nested ICallback, which the implementation
 * receives at construction, so results arrive asynchronously rather than as return values.
 */
package com.calverex.smart.timer.usecase.api

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timing.api.enums.BleAlarmAction

@Keep
interface ITimerSettingUseCase {
    /**
     * Get current timezone
     */
    fun getTimezoneId(): String

    /**
     * update timezone
     */
    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?)

    /**
     * add timer setting
     */
    fun <D : AlarmTimerBean> addNewTimer(
        taskName: String?,
        devId: String?,
        groupId: Long,
        timer: D
    )

    /**
     * update the timer setting
     */
    fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D)

    /**
     * delete the timer on cloud
     */
    fun deleteCloudTimer(devId: String, timerId: String)
    /**
     * Returns null when the repository has no such device. checkDeviceNull turns that result into
     * a call to deviceIsNull or deviceNotNull.
     */
    fun getDeviceBean(id: String): DeviceBean?
    fun onDestroy()

    /**
     * check the device is null
     */
    fun checkDeviceNull(id: String)

    /**
     * If supports timer notify
     */
    fun isSupportTimerNotice(devId: String?)

    /**
     * Get schema of product
     * If groupId is not 0
     * will get the schema of the group's product
     * else get the schema of the device
     */
    fun getSchema(devId: String, groupId: Long): MutableMap<String, SchemaBean>?

    /**
     * callback
     */
    @Keep
    interface ICallback {

        fun <D : AlarmTimerBean> addNewTimerSuccess(data: D)

        fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D)

        fun <D : AlarmTimerBean> updateSuccess(data: D)

        fun <D : AlarmTimerBean> bleUpdateSuccess(data: D)

        fun <D : AlarmTimerBean> newTimerInfo(data: D)

        // Receives string codes such as "0" for a missing devId or "" for a null result. When the
        // repository gives no detail, detail falls back to "load fail".
        fun error(code: String?, detail: String?)

        fun deviceError(
            code: Int,
            msg: String?,
            action: BleAlarmAction?,
            devId: String?,
            timerBean: AlarmTimerBean?
        )

        fun deviceOffline()

        // Receives false both when the check fails and when the repository returns null.
        fun supportTimerNotice(bn: Boolean)

        fun deviceIsNull()


        fun deviceNotNull(device: DeviceBean)

    }

}
