/*
 * Hears a plug-and-play device while its Wi-Fi list is asked for: the device, a state code and
 * message, and the SDK's data of that state.
 */
package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.sdk.bean.DeviceBean

interface IThingPlugPlayListener {
    fun onPlugPlayDeviceReceived(bean: DeviceBean?, code: Int, msg: String?, handle: Any?)
}
