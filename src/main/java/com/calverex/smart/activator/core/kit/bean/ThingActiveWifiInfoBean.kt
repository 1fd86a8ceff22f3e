/*
 * A network the device reported it can see while it is being paired: its name, signal (rssi) and
 * security (sec, 0 for an open network).
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ThingActiveWifiInfoBean : Serializable {
    var ssid: String? = null
    var rssi: Int = 0
    var sec: Int = 0
}
