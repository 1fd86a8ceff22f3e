package com.calverex.smart.timer.sdk.repository.api

import androidx.annotation.Keep

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * 编辑，删除，创建定时
 */
@Keep
interface ITimerSettingRepository {

    /**
     * 获得设备的schema 数据
     */
    fun getSchema(id: String): MutableMap<String, SchemaBean>?

    /**
     *  创建一个定时
     *  @param builder 定时构造器,根据类型不同会存在不同的构造参数
     *  @param callback 成功返回对应的定时id，失败返回提示
     */
    fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>)

    /**
     *  删除一个定时
     *  @param timerId 对应的定时Id
     */
    fun deleteTimer(
        devId: String,
        timerId: String?, callback: IThingSmartResultCallback<Boolean>
    )

    /**
     *  更新一个定时
     *  @param builder 定时构造器,根据类型不同会存在不同的构造参数
     *  @param callback 返回是否成功，失败返回提示
     */
    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>)

    /**
     * 通过群组ID获得群组信息
     */
    fun getCacheGroupBean(groupId: Long): GroupBean?

    /**
     * 通过群组ID获得设备信息
     */
    fun getDeviceBean(id: String): DeviceBean?

    /**
     * 获得蓝牙的管理类
     */
    fun getBleManager(): IThingBleManager?

    /**
     * 获得UTC定时列表
     */
    fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    )

    /**
     * 更新设备时区
     */
    fun updateDevTimeZone(devId: String)

    /**
     * 获得时区id
     */
    fun getTimezoneId(): String

    /**
     * 更新app时区
     */
    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?)

    /**
     * 是否支持定时全局通知
     */
    fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>)

    /**
     * 通过产品ID获得产品Bean
     */
    fun getProductBean(id: String): ProductBean?
}
