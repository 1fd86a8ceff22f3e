/*
 * Mirrors AbsTimerService using the SDK's own callback types: IResultCallback for plain success or
 * failure, and IThingDataCallback for calls that return data. It also adds lower-level operations
 * the service does not declare, such as raw Bluetooth data sends and timer lookups that return
 * TimerTask objects.
 */
package com.calverex.smart.timer.sdk.data

import androidx.annotation.Keep

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask

@Keep
interface IThingTimerProxy {

    fun addTimer(builder: ThingTimerBuilder?, callback: IResultCallback?)


    /**
     * Takes the same input as addTimer, but its callback also receives a String result.
     */
    fun addTimer2(builder: ThingTimerBuilder?, callback: IThingDataCallback<String>?)


    fun updateTimer(builder: ThingTimerBuilder?, callback: IResultCallback?)


    fun updateTimerStatus(
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        ids: List<String>?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IResultCallback?
    )


    /**
     * Changes the status of all timers under a task name rather than by id.
     */
    fun updateCategoryTimerStatus(
        taskName: String?,
        devId: String?,
        deviceTimerTypeEnum: TimerDeviceTypeEnum?,
        timerUpdateEnum: TimerUpdateEnum?,
        callback: IResultCallback?
    )


    fun updateTimeZone(timezoneId: String?, callback: IResultCallback?)


    /**
     * Returns the timers of every task as a mutable TimerTask list, while getTimerList fetches a
     * single TimerTask for one task name.
     */
    fun getAllTimerList(devId: String?, deviceTimerTypeEnum: TimerDeviceTypeEnum?, callback: IThingDataCallback<MutableList<TimerTask>>?)


    fun getTimerList(taskName: String?, devId: String?, deviceTimerTypeEnum: TimerDeviceTypeEnum?, callback: IThingDataCallback<TimerTask>?)


    fun connectBleDevice(builderList: List<BleConnectBuilder>?)

    /**
     * Sends a raw byte payload to the device over the Bluetooth channel and reports through the
     * listener.
     */
    fun publishTransparentData(deviceId: String?, data: ByteArray?, listener: OnBleSendChannelListener?)


    /**
     * Declared non-null, so implementations must always supply a device handle.
     */
    fun getIDevicePlugin(id: String?): IThingDevice


    fun getBleManager(): IThingBleManager?


    fun getTimezoneId(): String?


    fun getProductBean(id: String?): ProductBean?

    fun getDeviceBean(id: String?): DeviceBean?

    fun getSchema(id: String?): MutableMap<String, SchemaBean>?


    fun getGroupBean(groupId: Long): GroupBean?


}
