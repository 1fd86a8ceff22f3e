/*
 * Mutable serializable bag of one ad position's strategy settings: identifiers, ad unit, format
 * and refresh behaviour. Every string starts null and every number or flag starts at 0 or false,
 * so readers must handle unset values.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

class AdStrategyVO : Serializable {
    var posCode: String? = null
    var posName: String? = null
    var appId: String? = null
    var os: String? = null
    var strategyId: String? = null
    var strategyVersion: String? = null
    var applicationId: String? = null
    var adUnitId: String? = null
    var adUnitName: String? = null
    var adFormat: String? = null
    var fatigue: Int = 0
    var recommendCategory: String? = null
    var contentUrl: String? = null
    /**
     * Kept as raw text; nothing here parses it into a time.
     */
    var refreshTime: String? = null
    var refreshOnPageEnter: Boolean = false
    var needInspect: Boolean = false

    /**
     * Prints all sixteen fields in declaration order.
     */
    override fun toString() =
        "AdStrategyVO(posCode=$posCode, posName=$posName, appId=$appId, os=$os, " +
            "strategyId=$strategyId, strategyVersion=$strategyVersion, applicationId=$applicationId, " +
            "adUnitId=$adUnitId, adUnitName=$adUnitName, adFormat=$adFormat, fatigue=$fatigue, " +
            "recommendCategory=$recommendCategory, contentUrl=$contentUrl, refreshTime=$refreshTime, " +
            "refreshOnPageEnter=$refreshOnPageEnter, needInspect=$needInspect)"
}
