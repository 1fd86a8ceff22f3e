package com.calverex.smart.ai.assistant.api

/**
 * 可接收 [HeyEntryMorphRegistry] 注入的 HEY 入口变形参与方。
 */
interface HeyEntryMorphAware {

    /**
     * 绑定变形协调器。
     */
    fun setMorphRegistry(registry: HeyEntryMorphRegistry?)
}
