/*
 * The home toolbar's avatar block ("home_toolbar_avatar_click", also fired by the AI entry that
 * takes the avatar's place): opens the AI assistant where the menu service has it on, else the
 * user's settings page (personal_setting).
 */
package com.calverex.smart.homepage.toolbar

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService

class ToolbarAvatarClickBlock(private val context: Context, lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_toolbar_avatar_click") {
    override fun run(bundle: Bundle?) {
        val menu = serviceOf<AbsHomeMenuService>()
        if (menu != null && menu.isAiAssistantEnabled()) {
            menu.routeToAiAssistant(context)
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "personal_setting"))
        }
    }
}
