/*
 * A network the device reported it can see while it is being paired: its name, signal (rssi),
 * security (sec, 0 for an open network) and where the list came from (source: 1 when the device
 * was asked before pairing, 0 when a paused run reported it).
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ThingActiveWifiInfoBean(
    var ssid: String? = null,
    var rssi: Int = 0,
    var sec: Int = 0,
    var source: Int = 0
) : Serializable
