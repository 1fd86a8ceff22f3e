/*
 * Bean for the home entrance quit path, holding the scan flag, chosen device, category, gateway id
 * and sub-device relation edit switch. Every field defaults to null or false except
 * supportSubRelationEdit, which is true.
 */
package com.tuya.smart.activator.home.entrance.plug.api.bean

import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.sdk.bean.DeviceBean

data class ActivatorHomeEntranceQuitBean(
    val openScanQrCode:Boolean? = false,
    val deviceBean:DeviceBean ?= null,
    val levelBean: CategoryLevelThirdBean? = null,
    var gwId: String? = null,
    val supportSubRelationEdit: Boolean = true
):IMesosphereBean{
    /**
     * A computed getter rather than a constructor parameter, so actionName is always
     * HOME_ENTRANCE.
     */
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.HOME_ENTRANCE

}
