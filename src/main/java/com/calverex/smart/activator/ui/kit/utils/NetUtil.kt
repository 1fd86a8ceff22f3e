/*
 * Whether the phone's network of the moment is a Wi-Fi one that is connected.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo ?: return false
        return info.type == ConnectivityManager.TYPE_WIFI && info.isConnected
    }
}
