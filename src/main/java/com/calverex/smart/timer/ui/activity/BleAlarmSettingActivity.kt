/*
 * The timer setting screen of a Bluetooth device (the "bleAlarmSetting" route): the setting
 * screen with the Bluetooth repository.
 */
package com.calverex.smart.timer.ui.activity

import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

class BleAlarmSettingActivity : TimerSettingActivity() {
    override fun getRepository(): ITimerSettingRepository =
        TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())
}
