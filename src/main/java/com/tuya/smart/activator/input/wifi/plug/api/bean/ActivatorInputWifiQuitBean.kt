/*
 * The end of the Wi-Fi input step: the network and password, the device whose network changes
 * (devId), or the product's guide that pairing goes on with.
 */
package com.tuya.smart.activator.input.wifi.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorInputWifiQuitBean(
    val guideInfoBean: ThingPidGuideInfoBean? = null,
    val ssid: String? = null,
    val pass: String? = null,
    val devId: String? = null,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.INPUT_WIFI
}
