/*
 * The end of the nearby discovery step: the category chosen, or the devices found (with the gateway).
 */
package com.tuya.smart.activator.device.discover.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorDeviceDiscoverQuitBean(
    val levelThirdBean: CategoryLevelThirdBean? = null,
    val list: MutableList<ThingActivatorScanDeviceBean>? = null,
    val gwId: String? = null,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.DEVICE_DISCOVER
}
