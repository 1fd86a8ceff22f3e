/*
 * Turns a scanned device into a miniApp pairing deep link. resolve classifies the device into a
 * Target or rejects it, and both isSupported and route rely on it. route then gets the support5G
 * flag, which local gateways skip, and openMiniApp posts to the main thread, checks the Activity
 * and the guard, then builds and executes the URL. The outcome arrives through RouteCallback,
 * while route's return value only tells whether a target was found.
 */
package com.calverex.smart.activator.ui.kit.singlepair

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.hasBleScanData
import com.calverex.smart.activator.core.kit.utils.isSupport4GActive
import com.calverex.smart.activator.core.kit.utils.isSupportBeaconWifiActive
import com.calverex.smart.activator.core.kit.utils.isSupportBleWiredActive
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.core.kit.utils.isSupportPlugPlayActive
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.querySupport5GByAuthProperty
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

object SinglePairTargetRouter {
    private const val TAG = "SinglePairTargetRouter"
    private const val MINI_APP_SINGLE_PAIRING_UNIQUE_CODE = "entryfq02tfuq4v8cm"
    private const val DEVICE_TYPE_LOCAL_GATEWAY = "localGateway"

    /**
     * Called on the main thread from openMiniApp. It gets false when the Activity is finishing or
     * destroyed, the guard refuses or routing throws, and true after execute and the event upload
     * succeed.
     */
    interface RouteCallback {
        fun onFinished(success: Boolean)
    }

    /**
     * Checked on the main thread just before the URL is built, so the caller can cancel a route
     * that was queued while the 5G query was pending.
     */
    interface RouteGuard {
        fun canRoute(): Boolean
    }

    /**
     * Each field except device becomes a query parameter of the same name. supportEnternet holds
     * the BLE-wired check and supportScanWiFi holds the Wi-Fi-list-before-activation check.
     */
    data class Target(
        val device: ThingActivatorScanDeviceBean,
        val deviceType: String,
        val supportPlugplay: Boolean,
        val supportEnternet: Boolean,
        val support4GActive: Boolean,
        val supportScanWiFi: Boolean,
        val isBeaconWiFi: Boolean
    )

    /**
     * Uses the same classification as route, so true here means route would return true for the
     * same device state.
     */
    @JvmStatic
    fun isSupported(device: ThingActivatorScanDeviceBean): Boolean = resolve(device) != null

    @JvmStatic
    @JvmOverloads
    fun route(
        context: Context,
        device: ThingActivatorScanDeviceBean,
        callback: RouteCallback? = null,
        guard: RouteGuard? = null
    ): Boolean {
        // When false is returned, nothing is scheduled and the callback never fires.
        val target = resolve(device) ?: return false
        // Local gateways skip the authority-property query and always send support5G=false. Other
        // device types wait for the asynchronous answer before opening.
        if (target.deviceType == DEVICE_TYPE_LOCAL_GATEWAY) {
            openMiniApp(context, device, target, false, callback, guard)
        } else {
            querySupport5GByAuthProperty(device) { support5G ->
                openMiniApp(context, device, target, support5G, callback, guard)
            }
        }
        return true
    }

    /**
     * Applies its gates in order: a non-empty uniqueId, some scan source, no BLE_CAT1 mode, then
     * at least one supported capability. For example, a BLE-scanned device that lists BLE_CAT1 is
     * rejected even if it also lists BLE_WIFI.
     */
    private fun resolve(device: ThingActivatorScanDeviceBean): Target? {
        if (device.uniqueId.isEmpty()) {
            return null
        }

        val activatorTypes = device.supprotActivatorTypeList
        val deviceSingleBle = activatorTypes.contains(ThingDeviceActiveModeEnum.SINGLE_BLE)
        val isMatterWifi = activatorTypes.contains(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
            && device.matterDeviceType == MatterDeviceTypeEnum.WIFI
        val isLocalGateway = device.scanDeviceTypeList.contains(ThingActivatorScanType.LOCAL_GATEWAY)
        // To be routable at all, a device needs a local-gateway scan type, a Matter Wi-Fi
        // discovery or BLE scan data.
        if (!isLocalGateway && !isMatterWifi && !device.hasBleScanData()) {
            return null
        }

        if (activatorTypes.contains(ThingDeviceActiveModeEnum.BLE_CAT1)) {
            return null
        }

        val supportWifiList = device.isSupportObtainWifiListBeforeActive()
        val support4GActive = device.isSupport4GActive()
        val supportBleWirdActivator = device.isSupportBleWiredActive()
        val supportPlugplay = device.isSupportPlugPlayActive()
        val isBeaconWiFi = device.isSupportBeaconWifiActive()

        // Any single capability is enough. For example, a BLE-scanned device that lists only
        // MULT_MODE passes here and later gets deviceType bleDual.
        val allowSupported = deviceSingleBle
                || isMatterWifi
                || isLocalGateway
                || device.supportProductReplace
                || supportPlugplay
                || supportBleWirdActivator
                || support4GActive
                || supportWifiList
                || activatorTypes.contains(ThingDeviceActiveModeEnum.BLE_WIFI)
                || activatorTypes.contains(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                || activatorTypes.contains(ThingDeviceActiveModeEnum.MULT_MODE)
                || activatorTypes.contains(ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE)
                || activatorTypes.contains(ThingDeviceActiveModeEnum.BLE_WIRED)
        if (!allowSupported) {
            return null
        }

        // The first match wins, so a product-replace device becomes pidReplace even if it is also
        // single BLE or Matter. Anything else that passed the gates, such as a BLE_WIFI or 4G
        // device, becomes bleDual.
        val deviceType = when {
            device.supportProductReplace -> "pidReplace"
            deviceSingleBle -> "bleSingle"
            isMatterWifi -> "matter"
            isLocalGateway -> "localGateway"
            else -> "bleDual"
        }

        return Target(
            device = device,
            deviceType = deviceType,
            supportPlugplay = supportPlugplay,
            supportEnternet = supportBleWirdActivator,
            support4GActive = support4GActive,
            supportScanWiFi = supportWifiList,
            isBeaconWiFi = isBeaconWiFi
        )
    }

    private fun openMiniApp(
        context: Context,
        device: ThingActivatorScanDeviceBean,
        target: Target,
        support5G: Boolean,
        callback: RouteCallback?,
        guard: RouteGuard?
    ) {
        // Posting runs the checks, the URL build and the routing on the main thread, whichever
        // thread delivered support5G.
        Handler(Looper.getMainLooper()).post {
            // A finishing or destroyed Activity drops the route with false. Contexts that are not
            // Activities skip this check.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                callback?.onFinished(false)
                return@post
            }
            if (guard != null && !guard.canRoute()) {
                callback?.onFinished(false)
                return@post
            }
            // A null pid or priorProductId is sent as an empty value, and the parameter is still
            // included.
            val url = Uri.Builder()
                .scheme(UrlRouter.getScheme())
                .authority("miniApp")
                .appendQueryParameter("uniqueCode", MINI_APP_SINGLE_PAIRING_UNIQUE_CODE)
                .appendQueryParameter("uuid", device.uniqueId)
                .appendQueryParameter("pid", device.pid ?: "")
                .appendQueryParameter("mode", "device")
                .appendQueryParameter("deviceType", target.deviceType)
                .appendQueryParameter("replacePid", device.priorProductId ?: "")
                .appendQueryParameter("support5G", support5G.toString())
                .appendQueryParameter("supportPlugplay", target.supportPlugplay.toString())
                .appendQueryParameter("supportEnternet", target.supportEnternet.toString())
                .appendQueryParameter("support4GActive", target.support4GActive.toString())
                .appendQueryParameter("supportScanWiFi", target.supportScanWiFi.toString())
                .appendQueryParameter("isBeaconWiFi", target.isBeaconWiFi.toString())
                .build()
                .toString()

            runCatching {
                logi("route: url=$url", TAG)
                UrlRouter.execute(context, url)
                // The entry event is uploaded only after execute returns without throwing. If the
                // upload throws, false is reported even though the page was already opened.
                ThingActivatorEventPointsUploadKit.getInstance()
                    .eventEntryTypeUpload("miniApp")
            }.onSuccess {
                callback?.onFinished(true)
            }.onFailure {
                loge("route failed: ${it.message}", TAG)
                callback?.onFinished(false)
            }
        }
    }
}
