/*
 * Stand-in for the device SDK's shared Wi-Fi scan: a scan (WifiScanHelper's) answers every
 * listener added, until it is removed.
 */
package com.calverex.smart.android.common.scanhelper

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback

object SmartWifiScanManager {
    private val listeners = LinkedHashSet<IThingDataCallback<List<WifiScanBean>>>()

    fun addWifiScanListener(listener: IThingDataCallback<List<WifiScanBean>>) {
        listeners.add(listener)
    }

    fun removeWifiScanListener(listener: IThingDataCallback<List<WifiScanBean>>) {
        listeners.remove(listener)
    }

    fun startScan(context: Context) {
        WifiScanHelper.getInstance().startScanWithType(context, 0, object : IThingDataCallback<List<WifiScanBean>> {
            override fun onSuccess(result: List<WifiScanBean>) = listeners.toList().forEach { it.onSuccess(result) }

            override fun onError(errorCode: String?, errorMessage: String?) =
                listeners.toList().forEach { it.onError(errorCode, errorMessage) }
        })
    }

    /** Whether the last scan saw the network ssid on band type (1: 2.4 GHz, 2: 5 GHz). */
    fun determineWifiType(context: Context, ssid: String?, type: Int): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).scanResults.orEmpty()
            .any { it.SSID == ssid && (if (it.frequency in 4900..5900) 2 else 1) == type }

    fun stopScan() {
        WifiScanHelper.getInstance().stopScan()
    }
}
