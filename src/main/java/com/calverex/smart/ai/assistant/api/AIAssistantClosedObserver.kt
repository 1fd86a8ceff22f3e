package com.calverex.smart.ai.assistant.api

/**
 * AI 助手页关闭回调。
 *
 * 注册：[AIAssistantEnableService.registerAIAssistantClosedObserver]；
 * 注销：[AIAssistantEnableService.unRegisterAIAssistantClosedObserver]。
 */
interface AIAssistantClosedObserver {
    /**
     * 助手页关闭。
     *
     * @param chatId 关闭时的会话 id，可为 null
     * @param vibeAppId 关闭时关联的 vibe 应用 id，可为 null
     */
    fun onClosed(chatId: Long?, vibeAppId: String?)
}
