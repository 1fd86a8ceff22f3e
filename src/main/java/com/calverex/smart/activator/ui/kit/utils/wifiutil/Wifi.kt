/*
 * The phone's Wi-Fi as the pairing pages read it: the name of the network it is connected to
 * (empty when none, or when the system hides it), and whether Wi-Fi is on.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.sdk.ThingSdk

object Wifi {

    private const val UNKNOWN_SSID = "<unknown ssid>"

    private val wifiManager: WifiManager?
        get() = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    val isEnabled: Boolean
        get() = wifiManager?.isWifiEnabled == true

    @Suppress("DEPRECATION")
    val currentSsid: String
        get() {
            val ssid = wifiManager?.connectionInfo?.ssid ?: return ""
            if (ssid == UNKNOWN_SSID) return ""
            return ssid.removeSurrounding("\"")
        }
}
