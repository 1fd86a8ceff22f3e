/*
 * A device a gateway's search shows on its search page: its id, name and icon, what kind it is
 * (deviceType: 8 a device the gateway added, 9 a lightning device that still needs the Wi-Fi), and
 * the device added (deviceBean) or why it was refused (errorRespBean), and, for a device still to
 * add, what the search found of it (scanDeviceBean).
 */
package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

class DeviceScanConfigBean : Serializable {
    var deviceConfigId: String? = null
    var deviceConfigName: String? = null
    var deviceConfigIcon: String? = null
    var deviceType: Int = 0
    var deviceBean: DeviceBean? = null
    var errorRespBean: ThingDeviceActiveLimitBean? = null
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null

    companion object {
        const val TYPE_DEVICE_ADDED = 8
        const val TYPE_LIGHTNING_WIFI = 9
    }
}
