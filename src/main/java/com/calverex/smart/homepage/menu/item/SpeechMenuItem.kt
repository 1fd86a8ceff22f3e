/*
 * Defines the voice toolbar icon at index 1, whose show rules come from a
 * RoleAwareVisibleDataSource and which opens the old speech page. Building the view also attaches
 * a SpeechChecker to the lifecycle, so the assistant guide dialog is checked on each resume.
 * configView tints the icon according to the guide service's deprecation flag.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.speech.api.AbsThingAssisantGuideService
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon

/**
 * 首页顶栏语音菜单项
 */
class SpeechMenuItem : ImageMenuItem(
    "home_menu_speech",
) {
    override fun canShow(): Boolean {
        // A data source of any other type hides the item; defaultVisibility below falls back to
        // GONE in the same way.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.canShow() ?: false
    }

    override fun defaultVisibility(): Int {
        val ds = (getDataSource() as? RoleAwareVisibleDataSource) ?: return View.GONE
        return ds.visible()
    }

    override fun provideContentDescription(context: Context) = context.getString(
        com.calverex.smart.homepage.toolbar.R.string.thing_shortcut_voice
    )

    override fun provideImageRes() = ToolbarIcon.VOICE.getResId()

    override fun provideView(context: Context, lifecycleOwner: LifecycleOwner, parent: Toolbar): View {
        // 监听页面 onResume 事件，检查语音助手引导弹窗
        lifecycleOwner.lifecycle.addObserver(SpeechChecker(context.getActivity()!!))
        return super.provideView(context, lifecycleOwner, parent)
    }

    override fun index(): Int {
        return 1
    }

    override fun configView(context: Context, imageView: ImageView) {
        super.configView(context, imageView)
        serviceOf<AbsThingAssisantGuideService>()?.apply {
            // When deprecated, the icon gets a SRC_IN tint in one theme color, otherwise a
            // SRC_ATOP tint in another. With no guide service no tint is applied, but the content
            // description is still set.
            if (willDeprecated()) {
                imageView.setColorFilter(
                    ThingTheme.getColor(context, R.color.thing_theme_color_b2_n4),
                    PorterDuff.Mode.SRC_IN,
                )
            } else {
                imageView.setColorFilter(
                    ThingTheme.getColor(context, R.color.thing_theme_color_b1_n1),
                    PorterDuff.Mode.SRC_ATOP,
                )
            }
        }
        imageView.contentDescription = provideContentDescription(context)
    }

    override fun openDetailPage2(context: Context) {
        // Two statistics are sent before routing and one, tagged source = home, after it, even
        // when the menu service is absent.
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec")
        StatUtil.setStatEvent("44roGFQqs6YEKgldNr01u")

        serviceOf<AbsHomeMenuService>()?.routeToOldSpeech(context)

        StatUtil.setStatEvent(
            "thing_tfhq3wcwtbj4yqqbd1lxemvv9wlz0k4r",
            hashMapOf("source" to "home",
            ),
        )
    }
}
