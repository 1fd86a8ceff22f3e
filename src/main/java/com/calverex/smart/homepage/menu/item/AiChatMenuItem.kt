/*
 * Builds the AI chat toolbar item, whose icon changes for good after the first click: a global
 * secure preference flag records that click, and both provideImageRes and the click handler read
 * or set it.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.toolbar.R

class AiChatMenuItem : ImageMenuItem("home_menu_ai_chat") {
    override fun provideImageRes(): Int {
        // Until the flag is set the toolbar-specific drawable is shown, and after that
        // ic_menu_ai_chat.
        return if (ThingSecurityPreferenceGlobalUtil.getBoolean("ai_chat_ever_clicked")) {
            R.drawable.ic_menu_ai_chat
        } else {
            R.drawable.home_toolbar_ic_ai_chat
        }
    }

    override fun resetVisibility() {
    }

    override fun canShow(): Boolean {
        // Shows only when the data source is role aware and returns true; a null result counts as
        // false.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.canShow() == true
    }

    override fun defaultVisibility(): Int {
        return (getDataSource() as? RoleAwareVisibleDataSource)?.visible() ?: View.GONE
    }

    override fun configView(context: Context, imageView: ImageView) {
        imageView.contentDescription = context.getString(R.string.vo_ai_assistant)
        imageView.setImageResource(provideImageRes())
    }

    override fun openDetailPage2(context: Context) {
        // Stores the flag and swaps the icon before routing, so the view changes at once without
        // waiting for configView to run again.
        ThingSecurityPreferenceGlobalUtil.set("ai_chat_ever_clicked", true)
        imageView?.setImageResource(R.drawable.ic_menu_ai_chat)
        serviceOf(AbsHomeMenuService::class)?.routeToAiChat(context)
    }

    override fun index(): Int {
        return 1
    }
}
