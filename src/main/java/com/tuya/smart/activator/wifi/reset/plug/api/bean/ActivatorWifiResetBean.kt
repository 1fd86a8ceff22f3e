/*
 * Starts the Wi-Fi reset step: the mode, the category, the gateway, or the product's guide with
 * the network chosen.
 */
package com.tuya.smart.activator.wifi.reset.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import java.io.Serializable

data class ActivatorWifiResetBean(
    val mode: Int? = -1,
    val levelThirdBean: CategoryLevelThirdBean? = null,
    val gwId: String? = null,
    val guideInfo: ThingPidGuideInfoBean? = null,
    val ssid: String? = null,
    val pass: String? = null,
) : IMesosphereBean, Serializable {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.WIFI_RESET
}
