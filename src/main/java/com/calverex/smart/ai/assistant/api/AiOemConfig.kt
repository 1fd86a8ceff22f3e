package com.calverex.smart.ai.assistant.api

/**
 * AI 助手 OEM 配置门面，上层只看到开关结果。
 */
interface AiOemConfig {
    /** AI Bar 入口开关 */
    fun isAIBarEntryEnabled(): Boolean

    /** AI 入口展示开关，source 标识场景（首页导航 / 场景等）。 */
    fun canShowAIEntry(source: AIEntrySource): Boolean

    /** 系统 AI Widget 开关。 */
    fun isSystemAiWidgetEnabled(): Boolean
}
