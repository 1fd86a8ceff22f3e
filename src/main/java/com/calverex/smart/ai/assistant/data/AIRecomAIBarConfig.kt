/*
 * Holds the AI bar part of the recommendation configuration, which the parent configuration copies
 * through snapshot().
 */
package com.calverex.smart.ai.assistant.data

/**
 * Intelligent Recommendation - AIBar Configuration Class
 */
class AIRecomAIBarConfig {

    /**
     * Show style
     */
    var type: AIBarShowStyle? = null

    /**
     * is support AIBar?
     */
    var isSupportAIBar = true

    /**
     * PID list to be filtered
     */
    var pidBlacklist: List<String> = emptyList()

    /**
     * The blacklist goes into a new list, so the copy keeps its own list even when this instance
     * later gets a different one.
     */
    internal fun snapshot(): AIRecomAIBarConfig {
        val copy = AIRecomAIBarConfig()
        copy.isSupportAIBar = isSupportAIBar
        copy.type = type
        copy.pidBlacklist = pidBlacklist.toList()
        return copy
    }
}
