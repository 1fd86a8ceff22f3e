/*
 * Holds a mode, retry, switch-mode and finished flags, and a device list, all nullable with
 * defaults, under the SEARCH_RESULT route.
 */
package com.tuya.smart.activator.search.result.plug.api.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorSearchResultQuitBean(
    var mode: Int? = -1,

    var retry: Boolean? = false,
    var switchMode: Boolean? = false,
    var finished: Boolean? = false,

    var list: List<TyDisplayActiveBean>? = null
) : IMesosphereBean {

    /**
     * Uses the same route name as ActivatorSearchResultBean.
     */
    override fun getActionName() = ActivatorPlugRouterName.SEARCH_RESULT
}
