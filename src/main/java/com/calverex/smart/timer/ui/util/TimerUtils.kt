/*
 * Checks whether a device supports BLE timers by finding it in the device plugin's cache and
 * testing bit 5 of its Bluetooth capability value.
 */
package com.calverex.smart.timer.ui.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.interior.api.IThingDevicePlugin

class TimerUtils {

    companion object {
        fun isSupportBleTimer(deviceId: String?): Boolean {
            // Stays false if the plugin service, the cached device or its deviceBizPropBean is
            // absent, because each step is skipped on null.
            var isSupport = false
            PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
                ?.let { it.devListCacheManager.getDev(deviceId) }?.let {
                    it.deviceBizPropBean?.also { propbean ->
                        // capability bit 5: BLE schedule timer
                        isSupport = ThingBleUtil.parseBleDeviceCapability(
                            propbean.bluetoothCapability,
                            5
                        )
                        L.e("TimerUtils", "isSupportBleAlarm : $isSupport")
                    }
                }
            return isSupport
        }
    }
}
