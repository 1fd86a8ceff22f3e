/*
 * Links the host app and the AI component for HEY entry morphing: it supplies the entry view,
 * overlay host and bubble, and accepts a nullable morph host.
 */
package com.calverex.smart.ai.assistant.api

import android.view.View
import android.view.ViewGroup

/**
 * HEY 入口变形协调接口,连接宿主 App 与 AI 组件。
 */
interface HeyEntryMorphRegistry {

    /**
     * 获取当前 HEY 入口视图。
     */
    fun currentEntryView(): View?

    /**
     * 绑定变形 Host。
     */
    fun setMorphHost(host: HeyEntryMorphHost?)

    @Deprecated("Not in Use")
    fun entryColumn(): ViewGroup?

    fun overlayHost(): HeyEntryOverlayHost

    /**
     * 确保气泡视图存在,返回该视图。
     */
    fun ensureBubble(): View

    /** 变形 Host 所在容器,默认无。 */
    fun morphHostContainer(): ViewGroup? = null

    /** 默认空实现。 */
    fun setRetreatPinned(pinned: Boolean) {}
}
