/*
 * Looks up NearUnlockExecutorService through MicroContext on every call and returns its
 * INearGeoFenceOperate, or null when that service is not registered, so every caller must handle
 * null.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate

object NearGeoFenceOperateManager {

    /**
     * Get INearGeoFenceOperate
     */
    @JvmStatic
    fun getGeoFenceOperateInstance(): INearGeoFenceOperate? {
        val instance = MicroContext.findServiceByInterface<NearUnlockExecutorService>(
            NearUnlockExecutorService::class.java.name
        )
        if (instance != null) {
            return instance.getNearUnlockExecutor()
        }
        return null
    }

}
