/*
 * Decides whether a device's timers run over Bluetooth or through dp commands. It reads the cached
 * device's business properties and tests their bluetooth capability with the fixed argument 5.
 */
package com.calverex.smart.timer.manager.utils

import android.text.TextUtils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.interior.api.IThingDevicePlugin

/**
 * 工具类
 *
 */
class TimerUtils {

    companion object {

        /**
         * 校验设备对应的定时是 dp 定时还是 蓝牙定时
         *
         * @param deviceId 设备 id
         * @return true：蓝牙定时 false：dp定时
         */
        fun isSupportBleTimer(deviceId: String?): Boolean {
            // A null or empty id returns false before any plugin lookup.
            if (TextUtils.isEmpty(deviceId))
                return false

            // If there is no device plugin, no cached device or no business properties, the chain
            // reaches the elvis and returns false.
            val bleTimer = PluginManager.service(IThingDevicePlugin::class.java)
                ?.devListCacheManager
                ?.getDev(deviceId)
                ?.let {
                    it.deviceBizPropBean?.let { bizProp ->
                        ThingBleUtil.parseBleDeviceCapability(
                            bizProp.bluetoothCapability,
                            5
                        )
                    }
                } ?: return false
            L.e("TimerUtils", "isSupportBleAlarm : $bleTimer")
            return bleTimer
        }

    }
}
