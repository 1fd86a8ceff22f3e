/*
 * Reacts to the result of a Bluetooth and location permission request, choosing a branch by the
 * bundle's request code. For the refresh code, it checks every permission that the shared request
 * state says was asked for. If all of them are now granted it refreshes the device data cache;
 * otherwise it may store a refusal flag. For the click code, it finds the device whose permission
 * check was pending and opens that device's panel once the needed permissions are held.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

class  BlueAndLocationPermissionResultBlock (
     private val activity: Activity, lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {

    /**
     * Resolved on first use, and only the click branch reads it, so the lookup waits until a
     * cached device is needed.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }

    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf<AbsPanelCallerService>()
    }

    companion object {
        /**
         * Both codes are compared with the bundle's "requestCode". Any other code, or a null
         * bundle giving null, matches no branch and does nothing.
         */
        const val HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE = 110
        const val HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE = 115

    }

    private fun updateBleStatus() {
        serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
    }

    override fun run(bundle: Bundle?) {
        val requestCode = bundle?.getInt("requestCode");

        when (requestCode) {
            HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE -> {
                val hasPermission = HomeRefreshPermissionRequestStateHolder.get()
                // A permission is checked only if it was requested. For example, if location and
                // BLE were requested but nearby was not, success needs only location and BLE to be
                // granted.
                val success =
                    (!hasPermission.location || LocationPermissionUtils.hasLocationPermission(activity))
                            && (!hasPermission.ble || LocationPermissionUtils.hasBlePermission(activity))
                            && (!hasPermission.nearby || LocationPermissionUtils.hasNearbyWifiPermission(activity))
                if (success) {
                    updateBleStatus()
                } else if (hasPermission.location || hasPermission.ble) {
                    ThingSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }
            HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE -> {
                val uid =
                    BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid
                val device =
                    dataApi?.getCachedDeviceById(ConfigUtil.parseDevIdFromUIBeanId(uid))
                // Location is required only when this helper says the device needs it, while BLE
                // permission is always required.
                val needLocationService =
                    PanelLocationPermissionHelper.shouldRequestLocationPermission(device)
                val hasLocation =
                    LocationPermissionUtils.hasBlePermission(activity) && (!needLocationService || LocationPermissionUtils.hasLocationPermission(
                        activity
                    ))
                if (!hasLocation) {
                    // The refusal flag is written only when BLE itself is missing, not when
                    // location alone is missing.
                    if (!LocationPermissionUtils.hasBlePermission(activity)) {
                        ThingSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                    }
                    return
                }
                if (device != null) {
                    panelCallerService?.goPanel(activity, device)
                }
            }

        }
    }
}
