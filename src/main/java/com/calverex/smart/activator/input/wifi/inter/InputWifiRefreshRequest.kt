/*
 * The opener's side of the Wi-Fi input screen's refreshes (such as the device's Wi-Fi list).
 */
package com.calverex.smart.activator.input.wifi.inter

interface InputWifiRefreshRequest {
    fun request(type: String, callback: WifiRequestCallback)
}
