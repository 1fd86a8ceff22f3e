/*
 * Sticky add item for a toolbar that shows either a supplied drawable or a tinted add-device icon
 * layered on a circle background. It hides itself when a custom toolbar menu exists, and it offers
 * an add-device guide that appears only when no non-group devices are loaded. On click it logs
 * statistics and opens the hub anchored to its image view.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.drawable.builder.LayerDrawableBuilder
import com.calverex.smart.home.GuideParam
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.menu.api.IToolbarVisibleMenuItem
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.uispecs.component.util.DrawableUtils

class AddMenuItem constructor(
    private val drawable: Drawable? = null,
    private val toolbarName : String? = null
): ImageMenuItem("home_menu_add"), IToolbarVisibleMenuItem {

    override fun provideImageRes(): Int = 0

    override fun configView(context: Context, imageView: ImageView) {
        // Default image: both layers are inset 4dp on each side, and a width and height of 24dp
        // are set after the first layer is added.
        if (drawable == null) {
            val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.homepage_view_classic_btn_circle_primary)
            val tinted = DrawableUtils.tintDrawable(
                ContextCompat.getDrawable(context, R.drawable.homepage_device_add_ic)!!,
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1_n1))

            val builder = LayerDrawableBuilder()
            val padding = 4.dp()
            builder.add(backgroundDrawable!!)
                .inset(padding, padding, padding, padding)
                .width(24.dp())
                .height(24.dp())
                .add(tinted!!)
                .inset(padding, padding, padding, padding)
            imageView.setImageDrawable(builder.build())
        } else {
            imageView.setImageDrawable(drawable)
        }

        // The accessibility description and the theme are applied in both branches.
        imageView.contentDescription = context.getString(R.string.vo_menu_more)
        serviceOf<AbsHomeThemeService>()?.applyTheme(imageView , "home_add")
    }

    /**
     * For example, toolbarName "home" gives super.name() followed by "_home", and a null
     * toolbarName gives the suffix "_null".
     */
    override fun name(): String = "${super.name()}_$toolbarName"

    override fun provideIconSize(context: Context): Int {
        // Uses the supplied drawable's intrinsic width, or else the thing_theme_dimen_i4 dimension
        // in pixels.
        return drawable?.intrinsicWidth ?: context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_i4)
    }

    override fun provideGuideParam(view: View): GuideParam {
        return GuideParam("home_guide_add", view,
            index() , R.layout.home_guide_add_device, 0, 0,0,1.dp(),{
                // 没有非群组设备时才展示添加引导
                val deviceDataService = serviceOf<AbsDeviceDataService>()
                // Counts the container map entries that are not groups, and a missing service,
                // container or map counts as zero. For example, a map with only two group entries
                // gives zero, so the guide shows.
                val hasDevices = (( deviceDataService?.dataApi?.getDataContainer()?.getMap())
                    ?.filterValues { !it.isGroup }
                    ?.size ?: 0) > 0
                !hasDevices
            })
    }

    override fun openDetailPage2(context: Context) {
        StatUtil.setStatEvent("thing_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr", hashMapOf(Pair("position" , "topButton")))
        serviceOf<AIAssistantEnableService>()?.statEvent(
            "thing_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr",
            "card_click",
            emptyMap(),
            "app_common"
        )
        val hubService = serviceOf<AbsHomeHubService>()
        // The property is copied to a local so the null check still holds for the call, and while
        // no image view exists no hub opens.
        val anchorView = imageView
        if (hubService != null && anchorView != null) {
            // A null toolbarName falls back to "homepage_add" as the hub key.
            hubService.showHub(
                context,
                toolbarName ?: "homepage_add",
                anchorView
            )
        }
    }

    override fun checkVisibility(bundle: Bundle?) {}

    override fun checkVisibilityV2(bundle: Bundle?) {}

    /**
     * 0 is the value of View.VISIBLE.
     */
    override fun defaultVisibility(): Int = 0

    override fun stickyItem(): Boolean = true

    override fun canShow(): Boolean {
        val service = serviceOf<AbsHomeCustomToolbarService>()
        // The item shows unless the service reports a custom menu, and a missing service or a null
        // answer counts as no custom menu.
        return service?.hasCustomMenu() != true
    }


    override fun index(): Int = 0

    /**
     * Gives an empty string here, even though name() gives the suffix "_null" in the same case.
     */
    override fun toolbarName() = toolbarName ?: ""
}
