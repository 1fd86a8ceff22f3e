/*
 * The end of the category list step: the category chosen, whether it needs a wired or a Wi-Fi
 * gateway, the gateway, and whether the list closes.
 */
package com.tuya.smart.activator.device.list.plug.api.bean

import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorDeviceListQuitBean(
    val levelThirdBean: CategoryLevelThirdBean? = null,
    val cableGateway: Boolean = false,
    val wifiGateway: Boolean = false,
    val gwId: String? = null,
    val finish: Boolean = false,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.DEVICELIST
}
