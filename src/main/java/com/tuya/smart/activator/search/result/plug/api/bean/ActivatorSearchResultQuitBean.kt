/*
 * Holds a mode, retry, switch-mode and finished flags, and a device list, all nullable with
 * defaults, under the SEARCH_RESULT route.
 */
package com.tuya.smart.activator.search.result.plug.api.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean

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
    override val actionName get() = ActivatorPlugRouterName.SEARCH_RESULT
}
