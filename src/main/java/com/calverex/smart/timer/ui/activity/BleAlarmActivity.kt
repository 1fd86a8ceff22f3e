/*
 * The timer list of a Bluetooth device (the "bleAlarm" route): the list screen with the Bluetooth
 * view model, use case and repository (the radio is a stand-in, so the cloud keeps these timers too).
 */
package com.calverex.smart.timer.ui.activity

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.viewmodel.BleTimerViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager

class BleAlarmActivity : TimerActivity() {
    override fun getViewModelClass(): Class<out TimerViewModel> = BleTimerViewModel::class.java

    override fun getRepository(): ITimerRepository<AlarmTimerBean> =
        TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), mTaskName, mDevId, mGroupId)

    override fun getUseCase(viewModel: TimerViewModel): ITimerUseCase =
        TimerUseCaseManager.getNewBleTimerUseCases(getRepository(), viewModel)

    override fun getSettingRoute(): String = "bleAlarmSetting"
}
