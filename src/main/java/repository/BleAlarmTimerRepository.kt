/*
 * The timer list of a Bluetooth device: the same as a cloud device's (the Bluetooth radio is a
 * stand-in, so its timers are kept by the cloud too).
 */
package repository

import com.calverex.smart.timer.sdk.data.AbsTimerService

class BleAlarmTimerRepository(mService: AbsTimerService, mTaskName: String?, mDevId: String, mGroupId: Long) :
    DpTimerRepository(mService, mTaskName, mDevId, mGroupId)
