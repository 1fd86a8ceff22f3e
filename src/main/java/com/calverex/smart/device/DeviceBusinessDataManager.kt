/*
 * The one holder of the device business managers; each is made on first use.
 */
package com.calverex.smart.device

import com.calverex.smart.device.accessories.DeviceAccessoriesManager
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager
import com.calverex.smart.device.detail.DeviceDetailManager
import com.calverex.smart.device.multicontrol.DeviceDoubleControlManager
import com.calverex.smart.device.multicontrol.DeviceMultiControlManager
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.evaluation.DeviceEvaluationManager
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager
import com.calverex.smart.device.group.IDeviceDetailManager
import com.calverex.smart.device.net.DeviceNetSetManager
import com.calverex.smart.device.net.IDeviceNetSetManager
import com.calverex.smart.device.offline.DeviceOfflineReminderManager
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.share.DeviceShareManager
import com.calverex.smart.device.share.IDeviceShareManager

class DeviceBusinessDataManager private constructor() {
    private val offlineReminderManager by lazy { DeviceOfflineReminderManager() }

    fun getDeviceOfflineReminderManager(): IDeviceOfflineReminderManager = offlineReminderManager

    /** A new manager each call: each caller destroys its own. */
    val deviceDetailManager: IDeviceDetailManager get() = DeviceDetailManager()

    /** A new share manager each call: each caller destroys its own. */
    fun getDeviceShareManager(): IDeviceShareManager = DeviceShareManager()

    fun getDeviceEvaluationManager(): IDeviceEvaluationManager = DeviceEvaluationManager()

    /** A new accessories manager each call: each caller destroys its own. */
    fun getDeviceAccessoriesManager(): IDeviceAccessoriesManager = DeviceAccessoriesManager()

    /** A new manager for the device each call (none without a device): each caller destroys its own. */
    fun getDeviceNetSetManager(deviceId: String?): IDeviceNetSetManager? =
        if (deviceId.isNullOrEmpty()) null else DeviceNetSetManager(deviceId)

    /** The multi-control groups' and the two-way linked control's managers, new each call. */
    val deviceMultiControlManager: IDeviceMultiControlManager get() = DeviceMultiControlManager()

    val deviceDoubleControlManager: IDeviceDoubleControlManager get() = DeviceDoubleControlManager()

    companion object {
        private val INSTANCE by lazy { DeviceBusinessDataManager() }

        @JvmStatic
        fun getInstance(): DeviceBusinessDataManager = INSTANCE
    }
}
