/*
 * Camera multi-view toolbar icon, shown on tablets or when smart intelligence is not supported. It
 * opens the multi-camera panel for the current home and offers a guide anchored at position 2.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.utils.PadUtil

class IpcMenuItem : ImageMenuItem(NAME) {

    companion object {
        const val NAME = "home_menu_ipc"
    }


    override fun provideImageRes(): Int {
        // imageView is only set during provideView, so the content description is applied there
        // and skipped on any earlier call.
        imageView?.let {
            val context = it.context
            it.contentDescription = provideContentDescription(context)
        }
        return ToolbarIcon.IPC.getResId()
    }

    override fun provideContentDescription(context: Context): String {
        return context.getString(R.string.ipc_setting_multi_view)
    }

    override fun index(): Int {
        return 2
    }

    override fun canShow(): Boolean {
        return PadUtil.isPad() || !SmartServiceHelper.isSupportIntelligence()
    }

    override fun openDetailPage2(context: Context) {
        // With a home id of 0 the click does nothing.
        if (0L != getCurrentHomeId()) {
            val bundle = Bundle().apply {
                putLong("homeId", getCurrentHomeId())
            }
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "camera_mutli_panel")
                    .putExtras(bundle)
            )
        }
    }

    override fun provideGuideParam(view: View): GuideParam? {
        // Uses index() so the guide's order matches the icon's position.
        return GuideParam("home_guide_ipc", view, index(), R.layout.home_guide_ipc)
    }
}
