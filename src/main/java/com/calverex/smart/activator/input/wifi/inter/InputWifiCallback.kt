/*
 * What the Wi-Fi input screen hands back: the network chosen, its password and how the user left.
 */
package com.calverex.smart.activator.input.wifi.inter

interface InputWifiCallback {
    fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum)
}
