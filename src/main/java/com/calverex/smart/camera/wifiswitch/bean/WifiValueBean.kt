/*
 * A Wi-Fi network as the camera reports it: its name, signal (0-100) and, for the camera's own
 * connection, whether it is Wi-Fi (0) or wired (1).
 */
package com.calverex.smart.camera.wifiswitch.bean

class WifiValueBean {
    var ssid: String? = null
    var signal: Int = 0
    var network: Int = 0
}
