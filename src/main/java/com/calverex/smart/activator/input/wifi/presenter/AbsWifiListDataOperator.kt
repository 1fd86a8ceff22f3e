/*
 * The Wi-Fi list pages' data: so far the row of one network (name, whether it asks for a password,
 * its security type and signal level).
 */
package com.calverex.smart.activator.input.wifi.presenter

abstract class AbsWifiListDataOperator {

    data class WifiListItemBean(
        val ssid: String?,
        val isNeedPwd: Boolean,
        val secType: Int,
        val strengthLevel: Int,
    )
}
