/*
 * Supplies a step's Fragment: it uses the step service's own container when that service is a view
 * plugin, and otherwise a blank Fragment.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import androidx.fragment.app.Fragment

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereViewPlugin

object MesosphereViewOperator : IMesosphereViewPlugin {
    override fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment {
        val service = MesosphereInnerOperator.getService(actionName)
        if (service is IMesosphereViewPlugin) {
            return service.getViewContainer(actionName)
        }
        return Fragment()
    }
}
