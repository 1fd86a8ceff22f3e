/*
 * Reports whether the hardware that auto-scan activation relies on is ready, and classifies the
 * gateway choice. The location, Bluetooth and Wi-Fi checks each pick Closed, Unavailable or
 * Available in an if-chain, then stamp the result with module type 100, 101 or 102. The link-mode
 * and BLE-scan variants skip the location checks when BlueScanPermissionUtil says location is not
 * needed. The Wi-Fi check also looks up a cached password through obtainWifiPwdFromCache.
 * obtainGatewayState maps the current gateway list and the selected id to one of the GATEWAY_
 * constants.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.tuya.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext

object AutoScanActivatorHelper {

    /**
     * 自动扫描配网时功能模块不可用类型-网关状态.
     */
    const val GATEWAY_NONE_AVAILABLE: Int = 0x00
    /**
     * These five constants, 0x00 to 0x04, are the only values obtainGatewayState returns.
     */
    const val GATEWAY_UNSELECTED_YET: Int = 0x01
    const val GATEWAY_ALREADY_HAS_SELECTED: Int = 0x02
    const val GATEWAY_ONLY_ONE_ONLINE: Int = 0x03
    const val GATEWAY_ONLY_ONE_OFFLINE: Int = 0x04


    /**
     * 蓝牙是否开启.
     *
     * @param context 上下文.
     * @return true - 开启，false - 关闭.
     */
    @JvmStatic
    fun isBleEnabled(context: Context): Boolean {
        return BluetoothUtils.checkBLEEnabled(context);
    }

    /**
     * Wi-Fi是否开启.
     *
     * @return true - 开启，false - 关闭.
     */
    @JvmStatic
    fun isWifiEnabled(): Boolean {
        return Wifi.isEnabled
    }

    /**
     * 定位是否开启.
     *
     * @return true - 开启，false - 关闭.
     */
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        // Uses the application context from MicroContext, so the result does not depend on a
        // caller's context.
        val locationManager =
            MicroContext.getApplication().applicationContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // before API 28, location counts as enabled if either network or gps provider is on
        return if (Build.VERSION.SDK_INT >= 28) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /**
     * 判断 BLE 扫描时是否需要定位权限。
     */
    @JvmStatic
    fun isLocationModuleRequiredForBleScan(): Boolean {
        return BlueScanPermissionUtil.isNeedLocationPermission()
    }

    /**
     * 判断指定配网方式是否需要定位权限。
     * @param linkMode 配网方式
     * @return true 表示该配网方式需要定位权限
     */
    @JvmStatic
    fun isLocationModuleRequiredForLinkMode(linkMode: Int): Boolean {
        return BlueScanPermissionUtil.isNeedLocationPermissionForLinkMode(linkMode)
    }

    /**
     * Builds the shortcut result used when location is not required, with the same module type 100
     * as obtainLocationState.
     */
    private fun obtainLocationAvailableState(): HardwareModuleState {
        // moduleType 100: location module
        return HardwareModuleState.Available().also { it.moduleType = 100 }
    }

    /**
     * 判断定位模块是否可用.
     * 定位模块为可用则说明定位开启了，同时也需要依赖定位相关权限. moduleType 为：100
     *
     * @param context 上下文.
     * @return HardwareModuleState：
     * 如果定位模块可用则为：HardwareModuleState.Available
     * 如果定位模块没开启则为：HardwareModuleState.Closed
     * 如果定位模块没权限则为：HardwareModuleState.Unavailable
     */
    @JvmStatic
    fun obtainLocationState(context: Context): HardwareModuleState {
        // Order matters: a disabled location service yields Closed without checking permission,
        // and permission is checked only once location is on.
        return if (!isLocationEnabled()) {
            // if location is disabled, then return Closed.
            HardwareModuleState.Closed
        } else if (!PermissionUtil.checkLocationPermission(context)) {
            // if location module or related permissions is not ok,
            // then return Unavailable.
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }.also { it.moduleType = 100 }
    }

    /**
     * 检查 BLE 扫描场景下定位模块是否可用。
     * @param context 上下文.
     * @return 如果 BLE 扫描无需定位权限，返回 Available；否则检查定位状态
     */
    @JvmStatic
    fun obtainLocationStateForBleScan(context: Context): HardwareModuleState {
        // When BLE scanning needs no location permission, location is reported as Available
        // whether it is enabled or not.
        if (!isLocationModuleRequiredForBleScan()) {
            logi("[BleLocationDecoupling] obtainLocationStateForBleScan shortcut Available (location not required)", "AutoScanActivatorHelper")
            return obtainLocationAvailableState()
        }
        return obtainLocationState(context)
    }

    /**
     * 检查指定配网方式下定位模块是否可用。
     * @param context 上下文
     * @param linkMode 配网方式
     * @return 如果该配网方式不需要定位权限，返回 Available；否则检查定位状态
     */
    @JvmStatic
    fun obtainLocationStateForLinkMode(context: Context, linkMode: Int): HardwareModuleState {
        // Same shortcut as for BLE scanning, but here the permission rule depends on linkMode.
        if (!isLocationModuleRequiredForLinkMode(linkMode)) {
            logi("[BleLocationDecoupling] obtainLocationStateForLinkMode shortcut Available, linkMode=$linkMode", "AutoScanActivatorHelper")
            return obtainLocationAvailableState()
        }
        return obtainLocationState(context)
    }

    /**
     * 判断蓝牙模块是否可用.
     * 蓝牙模块为可用则说明蓝牙开启了，同时也需要设备支持蓝牙. moduleType 为：101
     *
     * @param context 上下文.
     * @return HardwareModuleState：
     * 如果蓝牙模块可用则为：HardwareModuleState.Available
     * 如果蓝牙没开启则为：HardwareModuleState.Closed
     * 如果不支持蓝牙则为：HardwareModuleState.Unavailable
     */
    @JvmStatic
    fun obtainBluetoothState(context: Context): HardwareModuleState {
        // Closed wins over unsupported: if Bluetooth is off, BLE support is not checked, and
        // Unavailable carries 11, as in the location check.
        return if (!isBleEnabled(context)) {
            // if bluetooth is disabled, then return Closed.
            HardwareModuleState.Closed
        } else if (!PermissionUtil.isBleSupported(context)) {
            // Ble is not supported, then return Unavailable.
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }.also { it.moduleType = 101 }
    }

    /**
     * WifiPwd.
     *
     * @param ssid Wi-Fi信号名.
     * @return Wifi pwd.
     */
    @JvmStatic
    fun obtainWifiPwdFromCache(ssid: String): String {
        // Checks the auto-scan key first and falls back to the general key. For ssid "Home" that
        // means THING_AUTOSCAN_WIFI_PASSWDHome, then THING_WIFI_PASSWDHome. Returns an empty
        // string when neither key holds a value.
        var wifiPwd =
            ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD" + ssid)
        if (TextUtils.isEmpty(wifiPwd)) {
            wifiPwd = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
        }
        return wifiPwd ?: ""
    }

    /**
     * 判断Wi-Fi模块是否可用.
     * Wi-Fi模块可用，则说明Wi-Fi是开启的并且已连接. moduleType 为：102
     *
     * @param context 上下文.
     * @return HardwareModuleState：
     * 如果Wi-Fi模块可用则为：HardwareModuleState.Available
     * 如果Wi-Fi模块没开启则为：HardwareModuleState.Closed
     * 如果Wi-Fi未连接则为：HardwareModuleState.Unavailable
     */
    @JvmStatic
    fun obtainWifiState(context: Context): HardwareModuleState {
        // Connection is checked only after Wi-Fi is on, and the cache lookup happens only once
        // connected, using the SSID Wi-Fi reports at that moment.
        return if (!isWifiEnabled()) {
            // if WIFI is disabled, then return closed.
            HardwareModuleState.Closed
        } else if (!NetUtil.isWifiConnected(context)) {
            logd("obtainWifiState --- !NetUtil.isWifiConnected(context)")
            // if WIFI is not connected, then return Unavailable.
            HardwareModuleState.Unavailable(10)
        } else {
            logd("obtainWifiState --- Available")
            // then return Available.
            val ssid = Wifi.currentSsid
            // Available(1) versus Available() only records whether a cached password exists; the
            // password itself is not returned.
            if (!TextUtils.isEmpty(obtainWifiPwdFromCache(ssid))) {
                // cached Wi-Fi password exists
                HardwareModuleState.Available(1)
            } else {
                // no cached Wi-Fi password.
                HardwareModuleState.Available()
            }
        }.also { it.moduleType = 102 }
    }

    /**
     * 判断当前默认网关是否可用.
     * 用于判断是否有可选用的网关或者无可选网关
     *
     * @param curGateWayId 当前默认的网关id
     * @return 具体的网关情况，可能的状态详见常量：
     * [.GATEWAY_NONE_AVAILABLE]/[.GATEWAY_UNSELECTED_YET]/[.GATEWAY_ALREADY_HAS_SELECTED]/
     * [.GATEWAY_ONLY_ONE_ONLINE]/[.GATEWAY_ONLY_ONE_OFFLINE].
     */
    @JvmStatic
    fun obtainGatewayState(curGateWayId: String?): Int {
        // Reads the gateway list held by DataFetchManager; a null or empty list gives
        // GATEWAY_NONE_AVAILABLE whatever the id.
        val halfActivatorDeviceGateWayList: List<DeviceGatewayBean>? =
            DataFetchManager.getCurrentGatewayList()
        // With exactly one gateway and a non-empty id, the result follows that gateway's online
        // flag without comparing its id to curGateWayId. Otherwise an empty id gives
        // UNSELECTED_YET and any other case gives ALREADY_HAS_SELECTED. For example, three
        // gateways and id "g1" give 0x02, and one offline gateway and id "g1" give 0x04.
        val state: Int = if (halfActivatorDeviceGateWayList.isNullOrEmpty()) {
            GATEWAY_NONE_AVAILABLE
        } else if (halfActivatorDeviceGateWayList.size == 1 && !TextUtils.isEmpty(curGateWayId)) {
            // 唯一一个网关
            if (halfActivatorDeviceGateWayList.first().isOnline) {
                GATEWAY_ONLY_ONE_ONLINE
            } else {
                GATEWAY_ONLY_ONE_OFFLINE
            }
        } else if (TextUtils.isEmpty(curGateWayId)) {
            // no gatewayId is selected.
            GATEWAY_UNSELECTED_YET
        } else {
            GATEWAY_ALREADY_HAS_SELECTED
        }

        return state
    }
}
