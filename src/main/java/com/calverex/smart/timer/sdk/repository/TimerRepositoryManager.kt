/*
 * Factory that builds the timer repositories, each wrapping the AbsTimerService passed in.
 * Bluetooth and dp versions exist for both timer lists and timer settings, and the caller chooses
 * which one to request. Every call returns a new instance, so nothing is cached or shared between
 * calls.
 */
package com.calverex.smart.timer.sdk.repository

import androidx.annotation.Keep

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

import repository.BleTimerSettingRepository
import repository.DpTimerRepository
import repository.TimerSettingRepository
import repository.BleAlarmTimerRepository

@Keep
object TimerRepositoryManager {

    /**
     * 创建蓝牙定时设置仓库
     *
     * @param mService
     * @return
     */
    fun getNewBleTimerSettingRepository(mService: AbsTimerService): ITimerSettingRepository {
        return BleTimerSettingRepository(mService)
    }

    /**
     * Builds a dp timer list repository scoped to a task name, a non-null device id and a group
     * id.
     */
    fun getNewDpTimerRepository(
        mService: AbsTimerService,
        mTaskName: String?,
        mDevId: String,
        mGroupId: Long
    ): ITimerRepository<AlarmTimerBean> {
        return DpTimerRepository(mService, mTaskName, mDevId, mGroupId)
    }

    /**
     * 创建dp定时设置仓库
     *
     * @param mService
     * @return
     */
    fun getNewTimerSettingRepository(mService: AbsTimerService): ITimerSettingRepository {
        return TimerSettingRepository(mService)
    }

    /**
     * 创建蓝牙定时仓库
     *
     * @param mService
     * @param mTaskName
     * @param mDevId
     * @param mGroupId
     * @return
     */
    fun getNewBleAlarmRepository(
        mService: AbsTimerService,
        mTaskName: String?,
        mDevId: String,
        mGroupId: Long
    ): ITimerRepository<AlarmTimerBean> {
        // Bluetooth counterpart of getNewDpTimerRepository, with the same arguments and the same
        // AlarmTimerBean repository type.
        return BleAlarmTimerRepository(mService, mTaskName, mDevId, mGroupId)
    }
}
