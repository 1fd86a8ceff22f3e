/*
 * The phone's Wi-Fi as the network pages need it: the name of the network the phone is on (empty
 * when none, or when the platform hides it), asked through the given context or the application
 * the pages hand in.
 */
package com.calverex.smart.device.net.ui.wifiutil

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager

object Wifi {
    private var app: Application? = null

    fun init(application: Application) {
        app = application
    }

    fun currentSsid(context: Context? = app): String {
        val manager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        val ssid = manager.connectionInfo?.ssid ?: return ""
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.trim('"')
    }
}
