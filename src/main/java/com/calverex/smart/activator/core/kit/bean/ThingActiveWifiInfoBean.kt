/*
 * A network the device reported it can see while it is being paired: its name, whether it asks for
 * a password, its band (isWifiType 2: 5 GHz) and signal level.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ThingActiveWifiInfoBean : Serializable {
    var ssid: String? = null
    var isNeedPwd: Boolean = false
    var isWifiType: Int = 0
    var signalStrengthLevel: Int = 0
}
