/*
 * Collects stateless helpers that read the phone's Wi-Fi, network and location state and classify
 * a device looked up by id. Every device helper goes through getDeviceBean, which asks the device
 * plugin's cached device list, then reads the bean's meta map or flags. obtainOtaMethod combines
 * these checks to pick one OtaMethod object in a fixed priority order. SSID reads are gated by
 * hasSsidPermission and isLocationEnabled, and requestLocationPermissionIfNeeded uses the same two
 * checks before starting PermissionUtil's permission flow. Missing plugins, services or devices
 * fall back to an empty string, false or null rather than throwing.
 */
package com.calverex.smart.ota.ui.kit.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.DirectConnectionMethod
import com.calverex.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.WifiMethod
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object DeviceUtils {

    private var mLocationGuideDialog: Dialog? = null
    /**
     * Placeholder the system reports when the SSID is hidden from the caller; both SSID readers
     * treat it as having no SSID.
     */
    private const val UNKNOWN_SSID = "<unknown ssid>"
    private const val EMPTY_SSID = ""
    /**
     * Passed to PermissionUtil as the tag of the location request.
     */
    private const val TAG = "firmware_ota_otaUpgradeActivity"
    
    private const val PERMISSION_NEARBY_WIFI_DEVICES = Manifest.permission.NEARBY_WIFI_DEVICES

    /**
     * Returns null when no BLE plugin is registered, which makes isBleLocalOnline report false.
     */
    private fun getBleManager(): IThingBleManager? {
        // 获取BLE插件
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        return blePlugin?.thingBleManager
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getCurrentWifiSsid(context: Context): String {
        // Unlike getWifiSsidWithPermissionCheck, this reads the SSID without checking permission,
        // the location switch or the supplicant state.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val rawSsid = wifiManager?.connectionInfo?.ssid
        if (rawSsid != null) {
            // Spaces are trimmed before quotes, so ' "Home" ' becomes '"Home"' and then 'Home',
            // while spaces inside the quotes are kept.
            val ssid = rawSsid.trim().trim('"') // 去掉首尾的双引号 & 空格
            if (!TextUtils.isEmpty(ssid) && !TextUtils.equals(ssid, UNKNOWN_SSID)) {
                return ssid
            }
        }
        return EMPTY_SSID
    }

    /**
     * Returns null when the device plugin is unavailable or the cache has no entry for devId; all
     * device helpers below depend on this.
     */
    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? {
        // 获取设备插件
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java) ?: return null
        // 从缓存管理器获取设备信息
        return devicePlugin.devListCacheManager.getDev(devId)
    }

    /**
     * Keeps the text before the first comma, e.g. "ab3,xy" gives "ab3"; a string without a comma
     * is returned whole, and empty input gives "".
     */
    private fun getDeviceMainVenderId(pcc: String): String {
        if (!TextUtils.isEmpty(pcc)) {
            // 按逗号分割字符串，取第一个元素
            return pcc.split(",".toRegex()).toTypedArray()[0]
        }
        return ""
    }

    /**
     * Reads "hotspotName" from the device meta; a missing device, meta map or key all yield "".
     */
    @JvmStatic
    fun getHotSpotName(devId: String): String {
        // 获取设备对象
        val deviceBean = getDeviceBean(devId)
        // 检查设备及其元数据
        if (deviceBean != null && deviceBean.meta != null) {
            // 从元数据中获取AP名称
            val ssid = deviceBean.meta["hotspotName"] as String?
            if (ssid == null) return ""
            return ssid
        }
        return ""
    }

    /**
     * Each gate that fails returns EMPTY_SSID: permission, the location switch on 8.0+, the
     * WifiManager, the connection info, and finally a supplicant state that must be COMPLETED.
     */
    @JvmStatic
    fun getWifiSsidWithPermissionCheck(context: Context): String {
        var ssid = EMPTY_SSID

        val appContext = context.applicationContext

        // 权限不足直接返回空
        if (!hasSsidPermission(appContext)) {
            return ssid
        }

        // Android 8.0+ 需要确保定位开关开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isLocationEnabled(appContext)) {
                return ssid
            }
        }
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ssid

        val wifiInfo = wifiManager.connectionInfo ?: return ssid

        if (!TextUtils.isEmpty(wifiInfo.ssid) &&
            wifiInfo.supplicantState == SupplicantState.COMPLETED
        ) {
            var tmpSsid = wifiInfo.ssid
            // Quotes are stripped only when both ends carry one; the regex removes one leading and
            // one trailing quote, e.g. "\"Office\"" becomes Office.
            if (tmpSsid.startsWith("\"") && tmpSsid.endsWith("\"")) {
                tmpSsid = tmpSsid.replace("^\"|\"$".toRegex(), "")
            }
            // Only the marker itself leaves ssid empty.
            if (!TextUtils.equals(tmpSsid, UNKNOWN_SSID)) {
                ssid = tmpSsid
            }
        }

        return ssid
    }

    /**
     * Both INTERNET and VALIDATED are required, so a network that offers internet but has not
     * passed the system's connectivity check, such as a captive portal, gives false.
     */
    @JvmStatic
    fun hasAvailableInternet(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false  // 没有 ConnectivityManager，直接没网

        val network = cm.activeNetwork ?: return false  // 没有活跃网络，直接没网
        val capabilities = cm.getNetworkCapabilities(network) ?: return false

        // 条件：有互联网能力 + 已验证
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * True when meta holds any non-null value under "ext_module_in"; the value itself is not
     * inspected.
     */
    @JvmStatic
    fun hasBleExtraModule(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        if (deviceBean != null && deviceBean.meta != null) {
            val o = deviceBean.meta["ext_module_in"]
            return o != null
        }
        return false;
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * On API 29+ only fine location counts; on 26 to 28 fine or coarse is enough; below 26 it is
     * always true. For example, with only coarse granted, API 28 gives true and API 29 gives
     * false.
     */
    @JvmStatic
    fun hasSsidPermission(context: Context): Boolean {
        val appContext = context.applicationContext
        return when {
            // Android 10+：必须定位权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // Android 8.0 - 9.0：定位权限（FINE 或 COARSE）
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        hasPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Android 8.0 以下，不需要显式权限
            else -> true
        }
    }

    /**
     * Reads "isSupportDirectlyDevice" from meta and casts it to Boolean; an absent device, meta
     * map or key gives false.
     */
    @JvmStatic
    fun isApDirectDev(devId: String): Boolean {
        // 获取设备对象
        val deviceBean = getDeviceBean(devId)
        var value = false
        // 检查设备是否为AP直连类型
        if (deviceBean != null && deviceBean.meta != null &&
            deviceBean.meta["isSupportDirectlyDevice"] != null
        ) {
            val o = deviceBean.meta["isSupportDirectlyDevice"]
            value = o as Boolean
        }
        return value
    }

    @JvmStatic
    fun isBleLocalOnline(devId: String): Boolean {
        val bleManager = getBleManager()
        return bleManager?.isBleLocalOnline(devId) ?: false
    }

    /**
     * False for a missing device or a gwType of "v"; otherwise true only when runtimeEnv equals
     * "prod" exactly, so a null runtimeEnv gives false.
     */
    @JvmStatic
    fun isDevUnderOnlineEnv(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        if (deviceBean == null || TextUtils.equals("v", deviceBean.gwType)) {
            return false
        }
        return "prod" == deviceBean.runtimeEnv
    }


    /**
     * 判断是否为动态网关
     * @param devInfoBean 设备信息
     * @return 是否为动态网关
     */
    private fun isDynamicGateway(devInfoBean: DeviceBean): Boolean {
        // Any exception, such as a first segment shorter than three characters making index 2 out
        // of range, is swallowed and gives false; e.g. category "ab3,x" yields "ab3" and true,
        // while "ab" throws and yields false.
        try {
            val category = devInfoBean.category
            val mainVendorId = getDeviceMainVenderId(category)
            // 检查第三位是否为'3'
            return !TextUtils.isEmpty(mainVendorId) && mainVendorId[2] == '3'
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * 检查定位开关是否开启
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lm.isLocationEnabled
        } else {
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    /**
     * 判断是否为动态网关的子设备
     * @param devInfoBean 设备信息
     * @return 是否为动态网关的子设备
     */
    private fun isSubOfDynamicGateway(devInfoBean: DeviceBean): Boolean {
        // 动态网关且通信ID不等于设备ID
        return isDynamicGateway(devInfoBean) &&
                !TextUtils.equals(devInfoBean.communicationId, devInfoBean.devId)
    }

    /**
     * Requires isBluetooth and a productBean that reports Wi-Fi; a missing device or productBean
     * gives false.
     */
    @JvmStatic
    fun isWifiBleDevice(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        return deviceBean != null && deviceBean.isBluetooth &&
                deviceBean.productBean != null && deviceBean.productBean.hasWifi()
    }

    /**
     * The first matching branch wins: unknown device gives null, then dynamic-gateway child, AP
     * direct, BlueMesh (WifiMethod if its product has Wi-Fi, else MeshMethod), non-Wi-Fi SIG mesh,
     * beacon, ability 5, and WifiMethod for the rest. For example, a SIG mesh device with
     * isSigMeshWifi true that is not a beacon and whose ability is not 5 ends at WifiMethod.
     */
    @JvmStatic
    fun obtainOtaMethod(devId: String): OtaMethod? {
        // 获取设备对象
        val deviceBean = getDeviceBean(devId)
        if (deviceBean == null) {
            return null
        }
        if (isSubOfDynamicGateway(deviceBean)) {
            return GalaxyLinkMethod
        }
        val isApDirectDev: Boolean = isApDirectDev(devId)
        // 根据设备特性确定OTA方法
        return if (isApDirectDev) {
            // AP直连方式
            DirectConnectionMethod
        } else if (deviceBean.isBlueMesh) {
            // 蓝牙Mesh设备
            if (deviceBean.productBean != null && deviceBean.productBean.hasWifi()) {
                // 支持WiFi的Mesh设备
                WifiMethod
            } else {
                // 纯Mesh设备
                MeshMethod
            }
        } else if (deviceBean.isSigMesh and !deviceBean.isSigMeshWifi) {
            // 非WiFi的SIG Mesh设备
            MeshMethod
        } else if (deviceBean.isBeacon) {
            // Beacon设备
            BeaconMethod
        } else if (deviceBean.ability == 5) {
            // 单连BLE设备
            SingleBleMethod
        } else {
            // 默认WiFi方式
            WifiMethod
        }
    }

    /**
     * When permission and the location switch are both on, completion runs at once and no UI is
     * shown; otherwise any showing dialog is dismissed and the permission flow starts. Denial,
     * grant, both deny buttons and dismissal all invoke completion, so the caller must re-check
     * the state rather than assume access was granted.
     */
    @JvmStatic
    fun requestLocationPermissionIfNeeded(
        context: Context,
        completion: (() -> Unit)? = null
    ) {
        // Step 1: 检查权限 + 定位开关
        val hasPermission = hasSsidPermission(context)

        if (hasPermission && isLocationEnabled(context)) {
            completion?.invoke()
            return
        }

        // 关闭旧 dialog
        mLocationGuideDialog?.takeIf { it.isShowing }?.dismiss()

        // Step 2: 请求定位权限
        PermissionUtil.requestLocationPermission(context, TAG, false,
            object : PermissionUIListener {
                override fun onDenied(deniedPermissions: List<String>) {
                    completion?.invoke()
                }

                override fun onGranted(
                    grantedPermissions: List<String>,
                    isAllGranted: Boolean
                ) {
                    // 权限授予成功后回调
                    completion?.invoke()
                }

                // The raw result is not used; outcomes are handled through onDenied and onGranted.
                override fun onPermissionOriginResult(
                    permission: Array<out String>,
                    grantResult: IntArray
                ) {
                }

            }, object : PermissionUIDismissListener {
                // Cancelling the deny prompt also closes the permission UI before continuing.
                override fun onDenyCancelClick() {

                    PermissionUtil.dismissPermission()

                    completion?.invoke()
                }

                override fun onDenyConfirmClick() {

                    completion?.invoke()
                }

                override fun onDismiss() {

                    PermissionUtil.dismissPermission()
                    completion?.invoke()
                }
            }
            , { hasHit -> L.i("hasHit $hasHit ,", "locationTest ---") })


    }
}
