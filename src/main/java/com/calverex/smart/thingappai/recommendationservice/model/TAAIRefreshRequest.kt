/*
 * Parameters for a refresh: an item cap, an optional list of action types and an optional
 * two-string predicate.
 */
package com.calverex.smart.thingappai.recommendationservice.model

class TAAIRefreshRequest {
    companion object {
        const val ACTION_TYPE_DP_REC = "DpRec"
    }

    var maxRecommendationCount: Int = 0
    var actionTypes: List<String>? = null
    var dataFilterBlock: ((String, String) -> Boolean)? = null

}
