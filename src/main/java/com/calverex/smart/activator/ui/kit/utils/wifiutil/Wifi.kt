/*
 * The phone's Wi-Fi as the pairing pages read it: the name of the network it is connected to
 * (empty when none, or when the system hides it), and whether Wi-Fi is on; the system's Wi-Fi
 * settings, and the pages that hear the network change (after init, each network the phone joins
 * is told to the callbacks added).
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.provider.Settings
import com.calverex.smart.sdk.ThingSdk

object Wifi {

    private const val UNKNOWN_SSID = "<unknown ssid>"

    private val wifiManager: WifiManager?
        get() = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    private var app: Application? = null
    private val callbacks = mutableListOf<WifiCallback>()
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val ssid = currentSsid
            if (ssid.isNotEmpty()) callbacks.toList().forEach { it.onWifiChanged(ssid) }
        }
    }

    val isEnabled: Boolean
        get() = wifiManager?.isWifiEnabled == true

    @Suppress("DEPRECATION")
    val currentSsid: String
        @JvmName("currentSsid") get() {
            val ssid = wifiManager?.connectionInfo?.ssid ?: return ""
            if (ssid == UNKNOWN_SSID) return ""
            return ssid.removeSurrounding("\"")
        }

    fun getCurrentSsid(): String = currentSsid

    /** Starts hearing the network change, once for the application. */
    fun init(application: Application) {
        if (app === application) return
        app = application
        application.registerReceiver(networkReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    fun addWifiCallback(callback: WifiCallback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    fun removeWifiCallback(callback: WifiCallback) {
        callbacks.remove(callback)
    }

    /** The system's Wi-Fi settings, where the phone joins another network. */
    fun openWifiSetting() {
        ThingSdk.getApplication().startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    interface WifiCallback {
        fun onWifiConnectSuccess(ssid: String)

        fun onWifiConnectFail(ssid: String)

        fun onWifiChanged(ssid: String)
    }
}
