/*
 * The module table's service of NearUnlockExecutorService: it holds near unlock's one set of
 * geofence operations (NearGeoFenceOperate, over the platform's geofencing client).
 */
package com.calverex.smart.nearunlock

import com.calverex.smart.nearunlock.manager.NearGeoFenceOperate
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate

class NearUnlockExecutorServiceImpl : NearUnlockExecutorService() {
    private val operate = NearGeoFenceOperate()

    override fun getNearUnlockExecutor(): INearGeoFenceOperate = operate
}
