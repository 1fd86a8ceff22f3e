/*
 * The rows of the UI kit's Wi-Fi pop-up: a network of a Wi-Fi scan.
 */
package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

sealed class WifiPopItem {
    data class WifiItem(val bean: WifiScanBean) : WifiPopItem()
}
