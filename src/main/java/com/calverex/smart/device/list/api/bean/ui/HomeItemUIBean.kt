/*
 * A device or group card of the home device list: its id (the device id, or the group id as text),
 * whether it is a group, where it is listed (shared with this home, local only, hidden, a GHA device), its Bluetooth
 * reach, the data points it shows (readings, function buttons, switches) and its marks by name.
 */
package com.calverex.smart.device.list.api.bean.ui

import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean

open class HomeItemUIBean : IHomeUIItem {
    var id: String? = null
    var isGroup = false
    var isShared = false
    var isLocalDev = false
    var isHide = false
    var isGHADev = false
    var bleOnlineStatus = BleOnlineStatus.NONE
    var sensorUIBeanList: List<SensorUIBean>? = null
    var deviceUiBeanList: List<ClientDpUiBean>? = null
    var switchDpIds: List<String>? = null
    val properties: MutableMap<String, Any?> = HashMap()

    fun getProperty(key: String): Any? = properties[key]
}
