/*
 * Carries the data for the activation search-result step: network credentials, token, gateway and
 * scan info, the devices to display, failure details and page flags. Every field is mutable and
 * has a default, so callers can set only the values they have.
 */
package com.tuya.smart.activator.search.result.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.calverex.smart.android.hardware.bean.HgwBean

data class ActivatorSearchResultBean(
    var mode: Int? = -1,
    var ssid: String? = "",
    var pass: String? = "",

    var token: String?="",
    var uuid: String? = "",
    var gwId: String? = "",

    var gwInfo: HgwBean? = null,
    var scanBean: TyActivatorScanDeviceBean? = null,

    var timeout: Long? = 0L,
    var deviceDisplayList: List<TyDisplayActiveBean>? = null,

    var failureCode: String? = "",
    var failureMsg: String? = "",

    var nav: Int? = -1,
    var sl: Int? = -1,

    var pskEnable: Boolean = false,
    var enableDeviceNameEdit: Boolean = true,
    var enableSubRelationEdit: Boolean = true,
    var isClosePage: Boolean = true,
    var selectedDevUniqueId: String = "",
) : IMesosphereBean {

    /**
     * Returns the SEARCH_RESULT route name, which ActivatorSearchResultQuitBean also returns.
     */
    override val actionName get() = ActivatorPlugRouterName.SEARCH_RESULT
}
