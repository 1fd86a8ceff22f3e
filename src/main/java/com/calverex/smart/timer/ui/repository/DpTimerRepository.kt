/*
 * A timer repository bound to one device id that forwards schema, list, group and status calls to
 * the service. Every list and status request is sent with the DEVICE type, so no group lookup
 * happens here, unlike in TimerRepository.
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

/**
 * 之前创建的定时的仓库
 */
@Deprecated("")
class DpTimerRepository(mService: AbsTimerService, val mTaskName: String?, devId: String) :
    AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {

    /**
     * This is mutable, so the target device can change after construction; getListData reads it on
     * each call.
     */
    var devId = devId

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return mService.getSchema(id)
    }


    /**
     * Lists timers for mTaskName under the stored devId.
     */
    override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        mService.getTimerList(mTaskName, devId, TimerDeviceTypeEnum.DEVICE, callback)
    }

    /**
     * Returns whatever group the service holds for the id, or null.
     */
    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    /**
     * Deleting is a status update with DELETE, so it goes through the same service call as other
     * status changes.
     */
    override fun deleteTimers(devId: String,ids: List<String>, callback: IThingSmartResultCallback<Boolean>) {
        updateTimerStatus(devId,ids,TimerUpdateEnum.DELETE,callback)
    }

    @SuppressLint("CheckTODO")
    override fun getDeviceBean(groupId: String): DeviceBean? {
        TODO("Not yet implemented")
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
        // The devId parameter, not the stored field, names the target here, and the type is always
        // DEVICE.
        mService.updateTimerStatus(devId,TimerDeviceTypeEnum.DEVICE, ids, status,callback)
    }
}
