/*
 * Declares the timer backend that the repositories are built on. It covers adding, editing,
 * enabling or disabling and listing timers, syncing time zones, connecting Bluetooth devices, and
 * looking up device, product, group and schema data. Asynchronous results come back through
 * IThingSmartResultCallback, so each call carries either a typed value (a String from addTimer, a
 * Boolean outcome, a timer list) or a failure code and detail. Lookups return directly and may be
 * null, except getIDevicePlugin.
 */
package com.calverex.smart.timer.sdk.data

import androidx.annotation.Keep

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

@Keep
abstract class AbsTimerService {

    /**
     * Delivers a String on success, unlike updateTimer, which only reports a Boolean.
     */
    abstract fun addTimer(builder: ThingTimerBuilder?, callback: IThingSmartResultCallback<String>?)


    abstract fun updateTimer(builder: ThingTimerBuilder?, callback: IThingSmartResultCallback<Boolean>?)


    /**
     * Acts only on the given timer ids, while updateCategoryTimerStatus below targets a whole task
     * name.
     */
    abstract fun updateTimerStatus(
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        ids: List<String>?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IThingSmartResultCallback<Boolean>?
    )


    abstract fun updateCategoryTimerStatus(
        taskName: String?,
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IThingSmartResultCallback<Boolean>?
    )


    abstract fun updateTimeZone(timezoneId: String?, callback: IThingSmartResultCallback<Boolean>?)


    /**
     * Takes only an id and no callback, so callers get no completion signal.
     */
    abstract fun updateDevTimeZone(id: String?)

    /**
     * 连接蓝牙
     *
     * @param builderList
     */
    abstract fun connectBleDevice(builderList: List<BleConnectBuilder>?)

    /**
     * Declared non-null, unlike the other lookups, so implementations must always return a device
     * handle.
     */
    abstract fun getIDevicePlugin(id: String?): IThingDevice

    abstract fun getBleManager(): IThingBleManager?


    abstract fun getTimezoneId(): String?


    abstract fun getProductBean(id: String?): ProductBean?

    abstract fun getDeviceBean(id: String?): DeviceBean?

    abstract fun getSchema(id: String?): MutableMap<String, SchemaBean>?


    abstract fun getGroupBean(groupId: Long): GroupBean?


    abstract fun getTimerList(
        taskName: String?,
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        callback: IThingSmartResultCallback<List<AlarmTimerBean>>?
    )


    /**
     * Fetches UTC data for the listed timer ids as a single BleTimerUTCBean.
     */
    abstract fun getUTCTimerList(devId: String?, timerIds: List<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>?)


    abstract fun isSupportTimerNotice(
        devId: String?,
        timerTypeEnum: TimerTypeEnum?,
        listener: IThingSmartResultCallback<Boolean>?
    )


}
