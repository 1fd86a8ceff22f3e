/*
 * The phone's Wi-Fi as the pairing pages need it: whether the radio is on, and whether the network
 * it is joined to is a 5 GHz one (by the connection's frequency).
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.sdk.ThingSdk

object NetworkUtils {
    private val wifiManager: WifiManager
        get() = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val is5G: Boolean
        get() = (wifiManager.connectionInfo?.frequency ?: -1) in 4900..5900

    fun isEnabled(): Boolean = wifiManager.isWifiEnabled
}
