/*
 * Builds the toolbar item that opens the AI assistant, taking its icon and routing from
 * AbsHomeMenuService and its visibility from a RoleAwareVisibleDataSource. A click is reported
 * through AiStat before routing. An observer set up at construction reloads the icon each time the
 * item becomes visible. A guide bubble is anchored at the item's index, but its show condition
 * passes only when AIAssistantEnableService exists, is not in OEM mode and reports the assistant
 * as enabled.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.toolbar.R

class AiAssistantMenuItem : ImageMenuItem("home_menu_ai_assistant") {

    override fun provideImageRes(): Int {
        // Returns 0 when the menu service is unavailable.
        return serviceOf(AbsHomeMenuService::class)?.getAiAssistantImg() ?: 0
    }

    override fun resetVisibility() {
    }

    override fun defaultVisibility(): Int {
        // Any other data source type, or no data source, keeps the item hidden.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.visible() ?: View.GONE
    }

    override fun configView(context: Context, imageView: ImageView) {
        imageView.contentDescription = context.getString(R.string.vo_ai_assistant)
        imageView.setImageResource(provideImageRes())
    }

    override fun openDetailPage2(context: Context) {
        AiStat.aiEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
        serviceOf(AbsHomeMenuService::class)?.routeToAiAssistant(context)
    }

    override fun index(): Int {
        return 1
    }

    /**
     * Refreshes the icon once the menu item becomes visible.
     */
    init {
        observe(null) { visible ->
            if (visible) {
                log("AiAssistantMenuItem", "AI Assistant menu item is visible, updating image resource.")
                // Reads provideImageRes again so the icon follows the service's current image even
                // if configView ran earlier; nothing happens while no view is bound yet.
                imageView?.setImageResource(provideImageRes())
            }
        }
    }

    override fun provideGuideParam(view: View): GuideParam {
        return GuideParam(
            tag = "home_guide_ai_assistant",
            anchor = view,
            index = index(),
            layoutId = R.layout.home_guide_ai_assistant,
            horizontalOffset = 8.dp(),
            verticalOffset = (-4).dp(),
            showCondition = {
                val showAIGuide = isShowAIGuide()
                log("AiAssistantMenuItem", "provideGuideParam: isShow=$showAIGuide")
                showAIGuide
            }
        )
    }

    /**
     * Runs through showCondition each time the guide is checked. OEM mode takes priority over
     * enableAssistant, so an enabled assistant in OEM mode still yields false, and a missing
     * service also yields false.
     */
    private fun isShowAIGuide(): Boolean {
        val service = serviceOf(AIAssistantEnableService::class)
        return service?.let {
            if (it.isOEMMode) {
                false
            } else {
                it.enableAssistant()
            }
        } ?: false
    }

}
