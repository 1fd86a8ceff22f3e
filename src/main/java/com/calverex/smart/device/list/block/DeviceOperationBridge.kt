/*
 * Collects device-list results while the list is mapped and, once mapping ends, queues permission
 * pop-ups for the home screen. The mapping callbacks must run in this order: onBeforeDataMap, then
 * onDataMapping for each device, then onDataMapped. The first resets the offline ID lists, the
 * mesh flag and the device list, the second fills them, and the third reads them. From that data
 * it decides on Bluetooth, location and nearby-Wi-Fi prompts and on a full-screen notification
 * prompt. lastPermissionState persists across rounds, so an unchanged request does not queue a
 * second pop-up.
 */
package com.calverex.smart.device.list.block

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.SimpleDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceOperationBridge(
    private val activity: FragmentActivity
) : SimpleDataMapperListener<DeviceBean>() {
    private val bleOfflineDevIds: ArrayList<String> by lazy { arrayListOf() }
    private val wifiOfflineDevIds: ArrayList<String> by lazy { arrayListOf() }
    private val deviceList: ArrayList<DeviceBean> by lazy { arrayListOf() }
    private var hasMeshDevice = false
    private var lastPermissionState: PermissionRequestState? = null

    /**
     * Below Android 14 there is no such runtime check, so this returns true and the full-screen
     * prompt is never offered there.
     */
    private fun isFullScreenIntentPermissionGranted(): Boolean {
        val notificationManager =
            MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            notificationManager.canUseFullScreenIntent()
        } else {
            true
        }
    }

    override fun onBeforeDataMap() {
        bleOfflineDevIds.clear()
        wifiOfflineDevIds.clear()
        hasMeshDevice = false
        deviceList.clear()
    }

    override fun onDataMapped() {
        log("LocationPermissionUtils", "onDataMapped")
        // Bluetooth-related prompts need at least one offline BLE client or any mesh device.
        // Through hasBleDevIds they also need Bluetooth to be switched on, so with Bluetooth off
        // neither location nor BLE permission is asked.
        val showBluetoothDisabledGuide = bleOfflineDevIds.isNotEmpty() || hasMeshDevice
        val hasBleDevIds = showBluetoothDisabledGuide && LocationPermissionUtils.isBLEOpen(activity)
        // Location is further gated by the pack-config strategy, which on Android 12 and above can
        // turn it off entirely.
        val shouldRequestLocationPermissionOnDataMapped =
            PanelLocationPermissionHelper.shouldRequestLocationPermissionOnDataMapped()
        val shouldLocationPermission =
            showBluetoothDisabledGuide && hasBleDevIds && shouldRequestLocationPermissionOnDataMapped &&
                    !LocationPermissionUtils.hasLocationPermission(activity)
        val shouldBlePermission =
            showBluetoothDisabledGuide && hasBleDevIds &&
                    !LocationPermissionUtils.hasBlePermission(activity)
        val shouldNearbyDevicePermission =
            wifiOfflineDevIds.isNotEmpty() &&
                    !LocationPermissionUtils.hasNearbyWifiPermission(activity)
        val permissionRequestState = PermissionRequestState(
            shouldLocationPermission,
            shouldBlePermission,
            shouldNearbyDevicePermission
        )

        //定位权限,蓝牙权限,附近设备权限
        if (shouldLocationPermission || shouldBlePermission || shouldNearbyDevicePermission) {
            // Deduplicates across rounds because the state is stored at every round, including
            // rounds that need nothing. For example, rounds yielding (true,false,false),
            // (true,false,false), (false,false,false), (true,false,false) queue a pop-up on the
            // first and fourth only.
            if (permissionRequestState != lastPermissionState) {
                log(
                    "LocationPermissionUtils", "onDataMapped" +
                            " LocationPermission=$shouldLocationPermission" +
                            " BlePermission=$shouldBlePermission" +
                            " NearbyDevicePermission=$shouldNearbyDevicePermission"
                )
                val popViewService = serviceOf<AbsPopViewService>()
                // Without the pop-view service the request is dropped, but the state is still
                // recorded below, so the same request is not retried next round.
                if (popViewService != null) {
                    val popView = PermissionPopView(activity=activity).apply {
                        this.shouldLocationPermission = shouldLocationPermission
                        this.shouldBlePermission = shouldBlePermission
                        this.shouldNearbyDevicePermission =
                            shouldNearbyDevicePermission
                    }
                    popViewService.addPopView(popView)
                }
            }
        }
        lastPermissionState = permissionRequestState

        // Prompts only when the list holds devices and the full-screen permission is missing. It
        // is also skipped if the stored always-neglect preference is set; that preference defaults
        // to false.
        if (deviceList.isNotEmpty() && !isFullScreenIntentPermissionGranted()) {
            val alwaysNeglect = PreferencesUtil.getBoolean(
                "full_screen_permission_always_neglect",false)
            if (!alwaysNeglect) {
                // 仅当设备列表中存在 remote_calling_capability=1 设备时，才提示全屏通知权限
                val fullScreenPermissionRequired = deviceList.any { deviceBean ->
                    val thingSmartDeviceInstance = PluginManager.service(IThingDevicePlugin::class.java)?.getThingSmartDeviceInstance()
                    val bean =
                        thingSmartDeviceInstance?.getProductRefBean(deviceBean.productId)
                    val configMetas = bean?.configMetas
                    if (configMetas != null && !configMetas.isEmpty()) {
                        configMetas.containsKey("remote_calling_capability") &&
                                TextUtils.equals("1", configMetas["remote_calling_capability"] as String)
                    } else false
                }
                if (fullScreenPermissionRequired){
                    val popViewService = serviceOf<AbsPopViewService>()
                    if (popViewService != null) {
                        val popView = FullScreenPermissionPopView(activity)
                        popViewService.addPopView(popView)
                    }
                }
            }
        }
    }

    /**
     * Runs once per mapped device. A device lands in both offline lists if the mapper reports it
     * as both BLE and Wi-Fi offline, and every device is kept for the full-screen check.
     */
    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        if (mapper.isClientBLEAndOffline(data)) {
            bleOfflineDevIds += mapper.getClientId(data)
        }
        if (mapper.isClientWiFiAndOffline(data)) {
            wifiOfflineDevIds += mapper.getClientId(data)
        }
        if (data.isBlueMesh || data.isSigMesh) {
            hasMeshDevice = true
        }
        deviceList += data
    }
}
