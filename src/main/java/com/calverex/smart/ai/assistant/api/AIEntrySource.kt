package com.calverex.smart.ai.assistant.api

/**
 * AI 入口展示场景。[AiOemConfig.canShowAIEntry] 据此判允许展示哪些入口。
 */
enum class AIEntrySource { HOME_NAV_TOP, SCENE }
