/*
 * A request for the Wi-Fi networks a device sees: the mode, the device found by the scan (or its
 * uuid, for a paused run), the home and token, how many networks and how long to wait (ms).
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

class WifiInfoRequestBean(var modeEnum: ThingDeviceActiveModeEnum) {
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null
    var uuid: String = ""
    var spaceId: Long = 0
    var token: String? = null
    var size: Int = 20
    var timeout: Long = 10000
}
