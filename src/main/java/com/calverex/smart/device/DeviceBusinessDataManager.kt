/*
 * The one holder of the device business managers; each is made on first use.
 */
package com.calverex.smart.device

import com.calverex.smart.device.detail.DeviceDetailManager
import com.calverex.smart.device.group.IDeviceDetailManager
import com.calverex.smart.device.offline.DeviceOfflineReminderManager
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager

class DeviceBusinessDataManager private constructor() {
    private val offlineReminderManager by lazy { DeviceOfflineReminderManager() }

    fun getDeviceOfflineReminderManager(): IDeviceOfflineReminderManager = offlineReminderManager

    /** A new manager each call: each caller destroys its own. */
    val deviceDetailManager: IDeviceDetailManager get() = DeviceDetailManager()

    companion object {
        private val INSTANCE by lazy { DeviceBusinessDataManager() }

        @JvmStatic
        fun getInstance(): DeviceBusinessDataManager = INSTANCE
    }
}
