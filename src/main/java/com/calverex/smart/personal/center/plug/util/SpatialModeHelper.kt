/*
 * Gives thin access to the spatial manager microservice: it reports whether the current mode is
 * spatial and registers or unregisters change listeners. The service is looked up again on every
 * access. When it is absent, the mode reads as not spatial and the listener calls do nothing.
 */
package com.calverex.smart.personal.center.plug.util

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.spatial.api.AbsSpatialManagerService
import com.calverex.smart.spatial.api.SpatialMode
import com.calverex.smart.spatial.api.listener.SpatialChangeListener

object SpatialModeHelper {

    private val spatialService: AbsSpatialManagerService?
        get() = MicroServiceManager.getInstance().findServiceByInterface<AbsSpatialManagerService>(
            AbsSpatialManagerService::class.java.name
        )

    fun isSpatialModeEnabled(): Boolean {
        return spatialService?.getCurrentMode() == SpatialMode.SPATIAL_MODE
    }

    fun registerSpatialChangeListener(listener: SpatialChangeListener) {
        spatialService?.registerSpatialChangeListener(listener)
    }

    fun unregisterSpatialChangeListener(listener: SpatialChangeListener) {
        spatialService?.unregisterSpatialChangeListener(listener)
    }
}
