/*
 * Carries the Wi-Fi credentials, gateway id, selected device and scanned device list from the scan
 * result page to the quit page. Its route name is always AUTOSCAN.
 */
package com.tuya.smart.activator.auto.scan.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * 扫描类型           由扫描回来页面到退出页面 的一些参数 传递
 */
data class ActivatorAutoScanQuitBean(
    val token : String? = "",
    val gwId: String? = "",
    val ssid : String? = "",
    val pass : String? = "",
    val selectedDev : String = "",
    val list: List<TyActivatorScanDeviceBean>? = null ,
    val levelThirdBean :CategoryLevelThirdBean? = null
) :IMesosphereBean{

    /**
     * Sets only the third-level category. Every other field keeps its default: empty strings, an
     * empty selectedDev and a null list.
     */
    constructor(bean: CategoryLevelThirdBean? = null) : this(levelThirdBean = bean) {

    }

    /**
     * The getter always returns AUTOSCAN, and the setter ignores any assigned value.
     */
    override var actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.AUTOSCAN
        set(value) {
        }
}
