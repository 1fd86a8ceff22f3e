/*
 * Turns a Wi-Fi scan's results into the Wi-Fi pop-up's rows, one for each network with a name.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.ui.kit.bean.WifiPopItem
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

object WifiItemTransformUtils {
    fun transformWifiScanBean(context: Context, list: List<WifiScanBean>?): List<WifiPopItem.WifiItem> =
        list.orEmpty().filter { !it.ssid.isNullOrEmpty() }.map { WifiPopItem.WifiItem(it) }
}
