/*
 * The Wi-Fi list pages' data: so far the row of one network (its name, whether it asks for a
 * password, its band (secType 2: 5 GHz) and signal level 0-4), marked as the first or last row of
 * its group; a tip row stands for "no network found".
 */
package com.calverex.smart.activator.input.wifi.presenter

abstract class AbsWifiListDataOperator {

    data class WifiListItemBean(
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        val isTip: Boolean = false,
        val ssid: String?,
        val isNeedPwd: Boolean,
        val secType: Int,
        val strengthLevel: Int,
    )
}
