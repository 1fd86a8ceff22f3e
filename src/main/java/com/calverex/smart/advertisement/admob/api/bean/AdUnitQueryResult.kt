/*
 * Serializable result of an ad unit lookup by app, position code and OS; every field may be null.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

data class AdUnitQueryResult(
    val appId: String? = null,
    val posCode: String? = null,
    val os: String? = null,
    val adUnitId: String? = null
) : Serializable {
    override fun toString(): String {
        return "AdUnitQueryResult(appId=$appId, posCode=$posCode, os=$os, adUnitId=$adUnitId)"
    }
}
