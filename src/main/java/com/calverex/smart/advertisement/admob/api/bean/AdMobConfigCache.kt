/*
 * Serializable holder of a show-ad flag plus a main and a supplement AdStrategyVO, both null until
 * set.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

class AdMobConfigCache : Serializable {
    var showAd: Boolean = false
    var adStrategyVO: AdStrategyVO? = null
    var supplementAdStrategyVO: AdStrategyVO? = null

    /**
     * Nested strategies print through AdStrategyVO.toString.
     */
    override fun toString() =
        "AdMobConfigCache(showAd=$showAd, adStrategyVO=$adStrategyVO, supplementAdStrategyVO=$supplementAdStrategyVO)"
}
