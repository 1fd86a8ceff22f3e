/*
 * An open timer repository that forwards schema, list, group, device and status calls to the
 * service, keyed by ids passed on each call. Status updates and deletions first classify the id
 * with getDeviceTypeEnum. A numeric id that matches a cached group is updated as a group, and any
 * other id as a device.
 */
package com.calverex.smart.timer.ui.repository

import android.annotation.SuppressLint

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class TimerRepository(mService: AbsTimerService, val mTaskName: String?) :
    AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return mService.getSchema(id)
    }

    override fun getListData(
        gwid: String,
        callback: IThingSmartResultCallback<List<AlarmTimerBean>>
    ) {
        // Lists timers for mTaskName on the given gwid, always typed DEVICE whether or not gwid
        // names a group.
        mService.getTimerList(mTaskName, gwid, TimerDeviceTypeEnum.DEVICE, callback)
    }


    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    override fun deleteTimers(
        devId: String,
        ids: List<String>,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // Delete goes through updateTimerStatus with DELETE, so it gets the same group or device
        // classification.
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager? {
        TODO("Not yet implemented")
    }

    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }

    override fun updateTimerStatus(
        devId: String,
        ids: List<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // For example, devId "1001" with a cached group 1001 is sent as GROUP. A device id like
        // "abc" fails the Long parse and is sent as DEVICE.
        mService.updateTimerStatus(devId, getDeviceTypeEnum(devId), ids, status, callback)
    }

}
