/*
 * Decides whether Bluetooth-based pairing must also ask for location permission. The inputs are
 * the iBeacon support type in ActivatorContext, the device API level and, for the per-link
 * variant, the pairing link mode. Both checks open with the same gate: a LOCATION iBeacon type or
 * an API level below Android 12 (S) always means location is required. Only after that gate does
 * the link-mode whitelist decide. Every decision is logged under a [BleLocationDecoupling] tag so
 * the deciding stage can be traced.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Build
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.IBeaconSupportType
import kotlin.jvm.JvmStatic

object BlueScanPermissionUtil {

    private const val TAG = "BlueScanPermissionUtil"

    /**
     * 配网模式白名单：在 Android 12 及以上，这些链路无需申请定位权限（其余链路默认需要定位权限）。
     */
    private val android12NoLocationLinkModes = setOf(
        ConfigModeEnum.BT.type,
        ConfigModeEnum.BLE.type,
        ConfigModeEnum.BLE_WIFI.type,
        ConfigModeEnum.BT_WIFI_MERGE.type,
        ConfigModeEnum.REPLACE_PID_MULTI_MODE.type,
        ConfigModeEnum.STATIC_IP_BLE.type,
        ConfigModeEnum.MATTER.type,
        ConfigModeEnum.BT_QRCODE.type,
        ConfigModeEnum.BLE_NFC.type,
    )

    /**
     * iBeacon 类型为 LOCATION 或 Android 12 以下时需要定位权限
     */
    @JvmStatic
    fun isNeedLocationPermission(): Boolean {

        val iBeaconType = ActivatorContext.getIBeaconSupportType()
        val result =
            iBeaconType == IBeaconSupportType.LOCATION || Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        logi(
            "[BleLocationDecoupling] isNeedLocationPermission result=$result, iBeaconType=$iBeaconType, preAndroid12=${Build.VERSION.SDK_INT < Build.VERSION_CODES.S}, apiLevel=${Build.VERSION.SDK_INT}",
            TAG
        )
        return result
    }

    /**
     * Works in two stages: the type gate returns true early, before the link mode is looked at;
     * past it, the result is the inverse of whitelist membership. Example: on API 31 with a
     * non-LOCATION type, ConfigModeEnum.BLE.type gives false, while a mode not in the set gives
     * true.
     */
    @JvmStatic
    fun isNeedLocationPermissionForLinkMode(linkMode: Int): Boolean {
        val iBeaconType = ActivatorContext.getIBeaconSupportType()
        val preAndroid12 = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        if (iBeaconType == IBeaconSupportType.LOCATION || preAndroid12) {
            logi(
                "[BleLocationDecoupling] isNeedLocationPermissionForLinkMode stage=type-gate result=true linkMode=$linkMode iBeaconType=$iBeaconType preAndroid12=$preAndroid12",
                TAG
            )
            return true
        }

        val inAndroid12Whitelist = linkMode in android12NoLocationLinkModes
        val result = !inAndroid12Whitelist
        logi(
            "[BleLocationDecoupling] isNeedLocationPermissionForLinkMode stage=linkmode-gate result=$result linkMode=$linkMode iBeaconType=$iBeaconType inAndroid12Whitelist=$inAndroid12Whitelist",
            TAG
        )
        return result
    }

    fun requestBlueScanPermission(context: Context) {
    }

}
