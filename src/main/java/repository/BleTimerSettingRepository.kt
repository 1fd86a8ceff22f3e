/*
 * The timer setting repository of a Bluetooth device: the same service calls as a cloud device's
 * (the Bluetooth radio is a stand-in, so its timers are kept by the cloud too).
 */
package repository

import com.calverex.smart.timer.sdk.data.AbsTimerService

class BleTimerSettingRepository(mService: AbsTimerService) : TimerSettingRepository(mService)
