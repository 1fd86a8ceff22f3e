package com.calverex.smart.ai.assistant.api

import com.calverex.smart.ai.assistant.data.AIRecomConfig
import com.calverex.smart.api.service.MicroService

/**
 * 推荐页默认配置提供者。
 */
abstract class AIRecomDefaultConfigProvider : MicroService() {
    /** 返回默认推荐页配置 */
    abstract fun getDefaultConfig(): AIRecomConfig
}
