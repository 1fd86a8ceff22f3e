package com.calverex.smart.ai.assistant.data

/**
 * Intelligent Recommendation - Page Parameter Class
 */
class AIRecomPageOptions {

    /**
     * Recommendation content
     */
    var content: String? = null

    /**
     * Conversation product pid
     */
    var pid: String? = null

    /**
     * Whether to send automatically
     */
    var send: Boolean = false
}
