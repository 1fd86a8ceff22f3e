/*
 * Tells a device hotspot from other networks: a network whose name starts with the prefix of one
 * of the suitable hotspot names (getSuitableAPList) is a device's; the phone is in AP mode while
 * it is joined to one.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.activator.ui.kit.extension.getSuitableAPList
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi

object BindDeviceUtils {

    @JvmStatic
    fun isSuitableAP(context: Context, ssid: String?): Boolean =
        !ssid.isNullOrEmpty() && getSuitableAPList(context).any { ssid.startsWith(it.substringBefore("XXXX")) }

    @JvmStatic
    fun isAPMode(context: Context): Boolean = isSuitableAP(context, Wifi.currentSsid)
}

/** The networks of a scan that are device hotspots, as pairing's Wi-Fi beans (rssi from the 0-4 level). */
fun getApPrefixMatchList(context: Context, result: List<WifiScanBean>): List<ThingActiveWifiInfoBean> =
    result.filter { BindDeviceUtils.isSuitableAP(context, it.ssid) }
        .map { ThingActiveWifiInfoBean(it.ssid, -95 + 11 * it.signalStrengthLevel, if (it.isNeedPwd) 1 else 0) }
