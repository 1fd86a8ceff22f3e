/*
 * A device or group card of the home device list: its id (the device id, or the group id as text),
 * whether it is a group, where it is listed (shared with this home, local only, hidden, a GHA device) and its Bluetooth
 * reach.
 */
package com.calverex.smart.device.list.api.bean.ui

import com.calverex.smart.device.list.api.bean.BleOnlineStatus

open class HomeItemUIBean : IHomeUIItem {
    var id: String? = null
    var isGroup = false
    var isShared = false
    var isLocalDev = false
    var isHide = false
    var isGHADev = false
    var bleOnlineStatus = BleOnlineStatus.NONE
}
