/*
 * The timer setting screen of a Bluetooth device (the "bleAlarmSetting" route): the setting
 * screen with the Bluetooth view model and repository.
 */
package com.calverex.smart.timer.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.viewmodel.BleTimerSettingViewModel

class BleAlarmSettingActivity : TimerSettingActivity() {
    override fun getRepository(): ITimerSettingRepository =
        TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerSettingViewModel::class.java)
    }
}
