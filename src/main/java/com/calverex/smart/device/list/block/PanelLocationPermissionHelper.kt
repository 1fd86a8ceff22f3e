/*
 * Decides whether location permission should be requested for Bluetooth devices. The decision
 * follows a pack-config strategy string read from PackConfig, with a string resource as fallback.
 * Both public checks map the strategy the same way, but the per-device check first requires a
 * Bluetooth-type device.
 */
package com.calverex.smart.device.list.block

import android.os.Build
import com.calverex.smart.api.MicroContext
import com.calverex.smart.cdm.keepalive.api.ThingCdmKeepAliveService
import com.calverex.smart.device.list.R
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig

object PanelLocationPermissionHelper {
    private const val SUPPORT_IBEACON_MODE_KEY = "support_ibeacon_mode"
    private const val SUPPORT_IBEACON_MODE_DISABLED = "0"
    private const val SUPPORT_IBEACON_MODE_REQUIRED = "1"
    private const val SUPPORT_IBEACON_MODE_AUTO = "2"

    /**
     * Re-read on every access, so a config change takes effect on the next check.
     */
    private val supportIBeaconMode: String
        get() {
            val defaultValue = MicroContext.getApplication().resources.getString(
                R.string.support_ibeacon_mode
            )
            val mode: String = PackConfig.getString(SUPPORT_IBEACON_MODE_KEY, defaultValue)
            return mode
        }

    /**
     * A null device yields false because each flag falls back to false.
     */
    private fun isBlueMeshDevice(device: DeviceBean?): Boolean {
        return (device?.isBleMesh ?: false) ||
            (device?.isSingleBle ?: false) ||
            (device?.isBeacon ?: false) ||
            (device?.isBluetooth ?: false)
    }

    @Suppress("DEPRECATION")
    private fun supportsCdm(device: DeviceBean?): Boolean {
        if (device == null) return false
        val cdmService = MicroContext.findServiceByInterface(
            ThingCdmKeepAliveService::class.java.name
        ) as? ThingCdmKeepAliveService
        return cdmService?.isDeviceSupported(device) == true
    }

    fun shouldRequestLocationPermission(device: DeviceBean?): Boolean {
        if (!isBlueMeshDevice(device)) {
            return false
        }
        // Modes "0" and "2" request only below Android 12 (API level S), while "1" and any
        // unrecognised value always request. For example, mode "2" on Android 13 returns false.
        return when (supportIBeaconMode) {
            SUPPORT_IBEACON_MODE_DISABLED,
            SUPPORT_IBEACON_MODE_AUTO -> Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            else -> true
        }
    }

    /**
     * DataMapped 场景不按设备能力声明判断，统一按策略配置决策。
     */
    fun shouldRequestLocationPermissionOnDataMapped(): Boolean {
        return when (supportIBeaconMode) {
            SUPPORT_IBEACON_MODE_DISABLED,
            SUPPORT_IBEACON_MODE_AUTO -> Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            else -> true
        }
    }
}
