/*
 * An abstract microservice contract for switching between spatial and home modes. It reports the
 * current space ids through a callback, switches or exits the mode, and supplies tab configs and
 * the cached home data. Listeners are registered and unregistered in pairs.
 */
package com.calverex.smart.spatial.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.spatial.api.bean.HomeCacheBean
import com.calverex.smart.spatial.api.bean.SpatialTabConfig
import com.calverex.smart.spatial.api.listener.SpatialChangeListener

abstract class AbsSpatialManagerService : MicroService() {

    abstract fun getCurrentSpatialId(listener: (String, String) -> Unit)

    abstract fun getCurrentMode(): SpatialMode

    /**
     * switchSaas defaults to false when callers leave it out.
     */
    abstract fun switchSpatialMode(
        rootSpaceId: String?,
        saasId: String,
        switchSaas: Boolean = false
    )

    abstract fun exitSpatialMode()

    abstract fun getSpatialTabConfigs(): List<SpatialTabConfig>

    abstract fun registerSpatialChangeListener(listener: SpatialChangeListener)

    abstract fun unregisterSpatialChangeListener(listener: SpatialChangeListener)

    abstract fun getHomeCacheBean(): HomeCacheBean?
}
