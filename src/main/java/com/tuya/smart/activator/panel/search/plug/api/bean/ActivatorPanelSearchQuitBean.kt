/*
 * The end of a panel's search step: the devices to show in the search result.
 */
package com.tuya.smart.activator.panel.search.plug.api.bean

import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorPanelSearchQuitBean(
    val list: List<ThingDisplayActiveBean>? = null,
) : IMesosphereBean {
    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.PANEL_SEARCH
}
