/*
 * The end of the Wi-Fi reset step: the mode chosen with the network, token and gateway, or the
 * product's guide (and whether its guide flow was entered already).
 */
package com.tuya.smart.activator.wifi.reset.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorWifiResetQuitBean(
    val mode: Int? = -1,
    val ssid: String? = null,
    val pass: String? = null,
    val token: String? = null,
    val gwId: String? = null,
    val guideInfoBean: ThingPidGuideInfoBean? = null,
    val isAlreadyEnterGuideFlow: Boolean? = false,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.WIFI_RESET
}
