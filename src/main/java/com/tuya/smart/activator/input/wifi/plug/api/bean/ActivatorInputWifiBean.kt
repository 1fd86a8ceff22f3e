package com.tuya.smart.activator.input.wifi.plug.api.bean

import com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiCallback
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

/** The Wi-Fi input step: the device it is for, whether it may be skipped, and who hears the network chosen. */
data class ActivatorInputWifiBean(
    val devId: String? = null,
    val showSkip: Boolean = false,
    val callback: ActivatorInputWifiCallback? = null,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.INPUT_WIFI
}
