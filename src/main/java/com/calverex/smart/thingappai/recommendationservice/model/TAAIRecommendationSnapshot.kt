/*
 * Result of one recommendation pass: generation time, input count and ranked items.
 */
package com.calverex.smart.thingappai.recommendationservice.model

class TAAIRecommendationSnapshot {
    var generatedAtMs: Long = 0L
    var recInputCount: Int = 0
    var items: List<TAAIRecommendationItem> = emptyList()
}
