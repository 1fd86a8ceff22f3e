/*
 * Builds the timer use cases over a repository: the data point timers' (TimerUseCase,
 * TimerSettingUseCase) and the Bluetooth timers'. The Bluetooth radio is a stand-in, so a
 * Bluetooth device's timers are the cloud's too: its use cases do the same work and answer
 * through the callbacks' Bluetooth members (a list read is the device's sync, complete once
 * listed).
 */
package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.api.ITimerUseCase

object TimerUseCaseManager {

    fun <D : AlarmTimerBean> getNewTimerUseCase(repository: ITimerRepository<D>, callback: ITimerUseCase.ICallback): ITimerUseCase =
        TimerUseCase(repository, callback)

    fun <D : AlarmTimerBean> getNewBleTimerUseCases(repository: ITimerRepository<D>, callback: ITimerUseCase.ICallback): ITimerUseCase =
        object : TimerUseCase<D>(repository, object : ITimerUseCase.ICallback by callback {
            override fun <L : AlarmTimerBean> newList(list: List<L>) {
                callback.newList(list)
                callback.syncBleDataComplete()
            }

            override fun updateStatusSuccess(ids: List<String>) = callback.bleUpdateStatusSuccess(ids)

            override fun deleteSuccess(ids: List<String>) = callback.bleDeleteSuccess(ids)
        }) {
            override fun bleSyncData(devId: String?) {
                if (!isDevIdMissing(devId)) refreshList(devId!!)
            }
        }

    /** devId: the Bluetooth device, which no radio reaches here; its timers go to the cloud. */
    fun getNewBleTimerSettingUseCase(
        repository: ITimerSettingRepository,
        callback: ITimerSettingUseCase.ICallback,
        devId: String?
    ): ITimerSettingUseCase = TimerSettingUseCase(repository, object : ITimerSettingUseCase.ICallback by callback {
        override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) = callback.bleAddNewTimerSuccess(data)

        override fun <D : AlarmTimerBean> updateSuccess(data: D) = callback.bleUpdateSuccess(data)
    })
}
