/*
 * Represents a top-bar menu entry that, when tapped, reports a click statistic and then routes to
 * the add-scene guide page with a preselected tab. The click listener built by getClickListener
 * forwards to the companion's invokeClickAction. That method first calls reportTopAddMenuClick and
 * only afterwards resolves a context and opens the route. The constructor's initialTab travels
 * into the route bundle and statPosition into the statistic payload; the companion's public
 * INITIAL_TAB_* and STAT_POSITION_* constants are the expected values for each.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.menu.MenuHubItem
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.utils.ActivityStackUtil

/**
 * 首页顶栏场景菜单项，点击后打开添加场景引导页。
 * 通过 [UrlRouter] 打开 [ROUTE_ADD_SCENE_GUIDE]，并上报顶栏菜单点击统计。
 */
class SceneCreateMenuItem(
    @DrawableRes icon: Int,
    @StringRes name: Int,
    private val initialTab: String,
    private val statPosition: String,
    uniqueId: String,
) : MenuHubItem(
    getResBool(R.bool.is_scene_support),
    icon,
    name, uniqueId
) {

    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener { view -> invokeClickAction(this, view) }

    private fun reportTopAddMenuClick() {
        // The statistic is skipped silently when the assistant service is absent. The payload
        // nests the position type and statPosition under one position_info key, for example
        // position = link_manual.
        serviceOf<AIAssistantEnableService>()?.statEvent(
            EVENT_CLICK_TOP_ADD_MENU,
            BUSINESS_EVENT_CARD_CLICK,
            mapOf(
                KEY_POSITION_INFO to mapOf(
                    KEY_POSITION_TYPE to POSITION_TYPE_TOP_ADD_MENU,
                    KEY_POSITION to statPosition,
                ),
            ),
            PROJECT_TYPE_APP_COMMON,
        )
    }

    companion object {
        const val INITIAL_TAB_MANUAL = "manual"
        const val INITIAL_TAB_AUTO = "auto"

        private const val ROUTE_ADD_SCENE_GUIDE = "thing_add_scene"
        private const val EXTRA_INITIAL_TAB = "initialTab"

        private const val EVENT_CLICK_TOP_ADD_MENU = "thing_Qilb3bGZXH4zeuo0FunXOVhqIDinbzsi"
        private const val BUSINESS_EVENT_CARD_CLICK = "card_click"
        private const val PROJECT_TYPE_APP_COMMON = "app_common"
        private const val KEY_POSITION_INFO = "position_info"
        private const val KEY_POSITION_TYPE = "position_type"
        private const val POSITION_TYPE_TOP_ADD_MENU = "top_add_menu"
        private const val KEY_POSITION = "position"

        const val STAT_POSITION_MANUAL = "link_manual"
        const val STAT_POSITION_AUTO = "link_auto"

        private fun invokeClickAction(it: SceneCreateMenuItem, view: View?) {
            it.reportTopAddMenuClick()
            // The click is reported before this lookup, so a click with neither a view context nor
            // a foreground activity is still counted but opens nothing.
            val context = view?.context
                ?: ActivityStackUtil.getForeActivity()
                ?: return
            val bundle = Bundle().apply {
                putString(EXTRA_INITIAL_TAB, it.initialTab)
            }
            val builder = UrlRouter.makeBuilder(context, ROUTE_ADD_SCENE_GUIDE, bundle)
            UrlRouter.execute(builder)
        }
    }
}
