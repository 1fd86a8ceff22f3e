/*
 * Holds the tunable recommendation settings: a session window, a percent bucket size, a minimum
 * score, user and home profile fields, and a function that maps an id to a product id. snapshot
 * copies every field into a new instance, so later edits to this object leave the copy unchanged,
 * while the resolver lambda is shared between both.
 */
package com.calverex.smart.thingappai.recommendationservice.model

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import util.ListElementHelper

class TAAIRecommendationServiceConfig {
    /**
     * Two minutes: 2 * 60 * 1000 = 120000 ms.
     */
    var actionSessionWindowMs: Long = 2 * 60 * 1000L
    var dpPercentBucketSize: Int = 5
    /**
     * Returns null when the group, product or device bean can't be found; for example "42" is
     * resolved as a group, while "abc" or "-3" is resolved as a device.
     */
    var productIdResolver: (String) -> String? = { devId ->
        // Positive numeric ids are group ids; anything else is a device id
        val gid = devId.toLongOrNull()
        if (gid != null && gid > 0) {
            val groupBean = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(gid)
            PluginManager.service(IThingDevicePlugin::class.java)
                ?.thingSmartDeviceInstance
                ?.getProductBeanByVer(groupBean?.productId, groupBean?.productVer)
                ?.id
        } else {
            ListElementHelper.getDeviceBean(devId)?.productBean?.id
        }
    }
    var minScore: Double = 0.4
    var gender: String = "unknown"
    var country: String = "unknown"
    var region: String = "unknown"
    var homeDeviceCount: Int = -1
    var homeRoomCount: Int = -1
    var homeRole: String = "unknown"

    fun snapshot(): TAAIRecommendationServiceConfig {
        return TAAIRecommendationServiceConfig().also {
            it.actionSessionWindowMs = actionSessionWindowMs
            it.dpPercentBucketSize = dpPercentBucketSize
            it.productIdResolver = productIdResolver
            it.minScore = minScore
            it.gender = gender
            it.country = country
            it.region = region
            it.homeDeviceCount = homeDeviceCount
            it.homeRoomCount = homeRoomCount
            it.homeRole = homeRole
        }
    }
}
