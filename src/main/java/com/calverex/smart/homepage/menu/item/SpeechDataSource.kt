/*
 * Decides whether the AI chat entry (ai = true) or the older speech entry (ai = false) appears in
 * the menu, using switches from AbsHomeMenuService. checkVisibility2 combines canShow with
 * visible() and answers the listener synchronously.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class SpeechDataSource(private val ai: Boolean) : RoleAwareVisibleDataSource() {

    override fun canShow(): Boolean {
        // AI 聊天（ai=true）：AI 助手未开启且导航中展示 AI 时展示。
        // Old Speech（ai=false）：同上条件，且无自定义菜单时展示；条件不满足时直接返回 false。
        val result = if (ai) {
            // Despite its name, intelligenceClosed is true when the AI assistant is enabled. A
            // missing service counts as not enabled and, on the next line, as shown in navigation.
            val intelligenceClosed = serviceOf<AbsHomeMenuService>()?.isAiAssistantEnabled() == true
            val aiNavVisible = serviceOf<AbsHomeMenuService>()?.isAiShowInNav() ?: true
            intelligenceClosed.not() && aiNavVisible
        } else {
            val intelligenceClosed = serviceOf<AbsHomeMenuService>()?.isAiAssistantEnabled() == true
            val aiNavVisible = serviceOf<AbsHomeMenuService>()?.isAiShowInNav() ?: true
            if (!intelligenceClosed && aiNavVisible) {
                val hideOldForCustom =
                    serviceOf<AbsHomeCustomToolbarService>()?.hasCustomMenu() == true
                // When a custom menu is present, the old entry is hidden even when both switches
                // allow it.
                hideOldForCustom.not()
            } else {
                // This early return skips the log below, so only results that reach the end of the
                // method are logged.
                return false
            }
        }
        log("SpeechDataSource", "AI_CHAT: $ai, canShow: $result")
        return result
    }

    override fun visible(): Int {
        // 根据 AbsHomeMenuService 的开关决定显示与否
        val result = if (ai) {
            // AI 聊天：isAiChatEnabled() 为 true → VISIBLE
            (serviceOf<AbsHomeMenuService>()?.isAiChatEnabled() == true).let { if (it) View.VISIBLE else View.GONE }
        } else {
            // Old Speech：isOldSpeechEnabled() 为 true → VISIBLE
            (serviceOf<AbsHomeMenuService>()?.isOldSpeechEnabled() == true).let { if (it) View.VISIBLE else View.GONE }
        }
        log("SpeechDataSource", "AI_CHAT: $ai, visible: $result")
        return result
    }

    override fun checkVisibility2(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        // For example, canShow true but isAiChatEnabled false gives GONE, so the listener receives
        // false.
        listener?.visible(canShow() && visible() == View.VISIBLE)
    }
}
