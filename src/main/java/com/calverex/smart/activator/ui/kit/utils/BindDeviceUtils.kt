/*
 * Tells a device hotspot from other networks: a network whose name starts with the prefix of one
 * of the suitable hotspot names (getSuitableAPList) is a device's; the phone is in AP mode while
 * it is joined to one.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.ui.kit.extension.getSuitableAPList
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi

object BindDeviceUtils {

    @JvmStatic
    fun isSuitableAP(context: Context, ssid: String?): Boolean =
        !ssid.isNullOrEmpty() && getSuitableAPList(context).any { ssid.startsWith(it.substringBefore("XXXX")) }

    @JvmStatic
    fun isAPMode(context: Context): Boolean = isSuitableAP(context, Wifi.currentSsid)
}
