/*
 * Reads Wi-Fi state through the application's system services. It can report the frequency of the
 * connected network, whether the active network uses Wi-Fi, whether the Wi-Fi radio is on, and
 * whether a network is 5G. Both 5G checks return false without location permission. With
 * permission, they pass an SSID to SmartWifiScanManager.determineWifiType to decide the band.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.sdk.ThingSdk

object NetworkUtils {
    private val wifiConnectedFrequency: Int
        get() {
            val wm = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Returns -1 when the WifiManager gives no connection info.
            val wi = wm.connectionInfo ?: return -1
            val frequency = wi.frequency
            logd("getWifiConnectedFrequency : $frequency")
            return frequency
        }

    fun hasConnectedWifi(context: Context): Boolean {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities gives false; a device that is on
        // cellular only also gives false.
        val network = connMgr.activeNetwork ?: return false
        val networkCapabilities = connMgr.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Same band check as is5G(ssid), always applied to Wifi.currentSsid.
     */
    val is5G: Boolean
        /**
         * Check if the current wifi is 5G
         */
        get() {
            if (PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())) {
                return SmartWifiScanManager.determineWifiType(
                    ThingSdk.getApplication(),
                    Wifi.currentSsid,
                    2
                )
            }
            return false
        }

    /**
     * Check if wifi state is on
     */
    val isEnabled: Boolean
        get() {
            val wifiManager =
                ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            return wifiManager?.isWifiEnabled!!
        }

    /**
     * Check if a wifi is 5G
     *
     * @param ssid wifi name; the current ssid is used when empty or when the wifi list dialog is disabled
     * @return whether the wifi is 5G
     */
    fun is5G(ssid: String): Boolean {
        if (PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())) {

            // The given SSID is used only when it is non-empty and the Wi-Fi list dialog is
            // enabled; is5G("") checks Wifi.currentSsid, and so does is5G("Home") while the dialog
            // is disabled.
            val wifiName = if (ssid.isEmpty() || DynmicConfigManager.enableWifiListDialog()
                    .not()
            ) Wifi.currentSsid else ssid
            return SmartWifiScanManager.determineWifiType(
                ThingSdk.getApplication(),
                wifiName,
                2
            )
        }
        return false
    }
}
