/*
 * Thin facade over the MiniAppOpenedCacheDataUtil singleton, which reads and clears its cached
 * list of opened mini apps' MiniAppOpenInfo; this class keeps no state.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService")
class MiniAppOpenCacheServiceImpl : AbsMiniAppOpenCacheService() {
    override fun getMiniAppOpenedData(): List<MiniAppOpenInfo> {
        return MiniAppOpenedCacheDataUtil.instance.getMiniAppOpenedCacheData()
    }

    override fun clearMiniAppOpenedCache() {
        MiniAppOpenedCacheDataUtil.instance.clearMiniAppOpenedCache()
    }
}
