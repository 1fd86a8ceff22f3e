/*
 * Mutable recommended action carrying rank, score, the data point values behind it and optional
 * display text, plus entry points for running the action, tracking exposure and taking feedback.
 */
package com.calverex.smart.thingappai.recommendationservice.model

class TAAIRecommendationItem {
    var rank: Int = 0
    var score: Double = 0.0
    var actionId: String = ""
    var generatedAtMs: Long = 0L
    var actionLastDetail: List<TAAIActionDPDetail> = ArrayList()
    var actionInfo: String = ""
    var actionType: String = ""
    var title: String? = null
    var subtitle: String? = null
    var featureMap: Map<String, Any> = LinkedHashMap()

    fun performActionWithCompletion(completion: (Throwable?) -> Unit) {
    }

    fun beginExposure() {
    }

    fun endExposure() {
    }

    fun acceptFeedback(positive: Boolean) {
    }

    /**
     * Leaves out title, subtitle and featureMap; each detail is rendered through its own toString
     * and joined by commas with no spaces.
     */
    override fun toString(): String {
        return "TAAIRecommendationItem(" +
            "rank=$rank, " +
            "score=$score, " +
            "actionId='$actionId', " +
            "generatedAtMs=$generatedAtMs, " +
            "actionLastDetail=${actionLastDetail.joinToString(",")}, " +
            "actionInfo='$actionInfo', " +
            "actionType='$actionType')"
    }
}
