/*
 * The network (name and password) the user chose on the Wi-Fi input screen.
 */
package com.calverex.smart.activator.plug.mesosphere.api

interface IThingWifiInputOperateCallback {
    fun wifiInfo(ssid: String, password: String)
}
