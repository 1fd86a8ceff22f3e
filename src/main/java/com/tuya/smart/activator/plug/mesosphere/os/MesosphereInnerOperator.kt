/*
 * Finds the service of a pairing step: the module table's service row named by the step's route.
 * A step that no row names has none (null).
 */
package com.tuya.smart.activator.plug.mesosphere.os

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.api.service.MicroServiceManager

object MesosphereInnerOperator {
    fun getService(actionName: ActivatorPlugRouterName): Any? =
        MicroServiceManager.getInstance().findServiceByInterface<Any>(actionName.router)
}
