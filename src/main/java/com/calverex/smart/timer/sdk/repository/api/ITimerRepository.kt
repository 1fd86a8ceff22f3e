package com.calverex.smart.timer.sdk.repository.api

import androidx.annotation.Keep

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 *  定时列表的接口，包含基类方法
 */
@Keep
interface ITimerRepository<D : AlarmTimerBean> {

    /**
     * 获得设备的schema 数据
     */
    fun getSchema(id: String): MutableMap<String, SchemaBean>?

    /**
     * 获得定时的数据
     */
    fun getListData(gwid: String, callback: IThingSmartResultCallback<List<D>>)

    /**
     * 获得组的数据
     */
    fun getCacheGroupBean(groupId: Long): GroupBean?

    /**
     * 删除定时
     */
    fun deleteTimers(devId: String, ids: List<String>, callback: IThingSmartResultCallback<Boolean>)


    /**
     * 通过群组ID获得设备信息
     */
    fun getDeviceBean(groupId: String): DeviceBean?

    /**
     * 获得蓝牙manager
     */
    fun getBleManager(): IThingBleManager?

    /**
     * 获得UTC定时列表
     */
    fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    )

    /**
     * 更新定时
     */
    fun updateTimerStatus(
        devId: String,
        ids: List<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    )
}
