/*
 * Visibility source for the AI+ entry, whose state depends only on AIAssistantEnableService
 * reporting AI+ as enabled, while checkVisibility2 evaluates that, logs a view statistic when the
 * entry is visible and passes the result to the listener.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/**
 * @description AI+ 数据源
 */
class AIPlusDataSource: RoleAwareVisibleDataSource() {

    override fun canShow(): Boolean = true

    override fun visible(): Int {
        val service = serviceOf<AIAssistantEnableService>()
        // A missing service counts as disabled, which gives GONE.
        return if (service != null && service.aiPlusEnabled()) View.VISIBLE else View.GONE
    }

    override fun checkVisibility2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        val visible = canShow() && (visible() == View.VISIBLE)
        if (visible) {
            // This fires on every check that finds the entry visible, so repeated checks log
            // repeated events.
            AiPlusStat.aiEvent("thing_9slyWwl09JOMtKBwXtGDwoFwP6Wlxt6F", "card_view")
        }
        listener?.visible(visible)
    }
}
