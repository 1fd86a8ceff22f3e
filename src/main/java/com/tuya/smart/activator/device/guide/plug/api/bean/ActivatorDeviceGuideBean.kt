/*
 * Starts the device guide step: the pairing mode, the network, the token, the device's uuid and
 * the gateway; a PSK 3.0 device's security level where the search loading page hands on to the guide.
 */
package com.tuya.smart.activator.device.guide.plug.api.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorDeviceGuideBean(
    val mode: Int = -1,
    val ssid: String? = null,
    val pass: String? = null,
    val token: String? = null,
    val uuid: String? = null,
    val gid: String? = null,
    val pskEnable: Boolean = false,
    val sl: Int = -1,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.DEVICE_GUIDE
}
