/*
 * Builds an always-visible toolbar item for the AI helper that inflates its own layout with an
 * icon and an unread badge instead of a plain image. provideView sets the click listener and then
 * calls configView, which sizes the icon, clears the badge, subscribes to device-list container
 * visibility and registers with AiHelper for message counts. AiHelper pushes counts into
 * eventListener, which updates whichever badge was bound last. A click routes to customer service
 * and then syncs and enters the helper page.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.dimencompat.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.homepage.aihelper.AiHelper
import com.calverex.smart.widget.ThingBadge

class AiHelperMenuItem : ImageMenuItem("ai_helper") {
    val absDeviceListService = serviceOf(AbsDeviceListService::class)

    /**
     * Marked volatile so that a badge assigned in provideView is seen by onMsgCount even when that
     * callback runs on another thread.
     */
    @Volatile
    var badge1: ThingBadge? = null

    val eventListener = object : AiHelper.AIHelpMsgListener {
        override fun onMsgCount(count: Int) {
            L.i("AiHelp", "toolbar count:$count ")
            badge1?.apply {
                // A positive count shows the number, so 3 displays "3". Zero or a negative count
                // hides the badge and clears its text.
                if (count > 0) {
                    visibility = View.VISIBLE
                    text = count.toString()
                } else {
                    visibility = View.GONE
                    text = ""
                }
            }
        }
    }

    override fun checkVisibility(extras: Bundle?) {
        super.checkVisibility(extras)
    }

    override fun resetVisibility() {
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun defaultVisibility(): Int {
        return View.VISIBLE
    }

    override fun provideImageRes(): Int {
        return 0
    }

    fun configView(context: Context, imageView: ImageView, badge1: ThingBadge) {
        imageView.layoutParams.let {
            it.width = context.resources.getDimensionPixelSize(R.dimen.thing_dp_80)
            it.height = context.resources.getDimensionPixelSize(R.dimen.thing_dp_32)
        }

        badge1.text = ""

        absDeviceListService?.registerContainerVisibilityListener(
            object : IContainerVisibilityListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    // Fetches unread counts only when the container goes from hidden to visible,
                    // so repeated visible callbacks do not fetch again. Because lastVisible starts
                    // false, the first visible event does trigger a fetch.
                    if (visible && !lastVisible) {
                        AiHelper.fetchUnreadCount()
                    }
                    lastVisible = visible
                }
            },
        )

        AiHelper.addListener(eventListener)

        AiHelper.getPrivacySwitchStatus()
    }

    override fun openDetailPage2(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "customerService"))

        AiHelper.syncInfo()
        AiHelper.enterAIHelpPage()
    }

    override fun provideView(context: Context, lifecycleOwner: LifecycleOwner, parent: Toolbar): View {
        val itemView = LayoutInflater.from(context).inflate(
            com.calverex.smart.homepage.toolbar.R.layout.home_menu_aihelp_item, parent, false,
        )

        imageView = itemView.findViewById(com.calverex.smart.homepage.toolbar.R.id.iv_icon)
        badge1 = itemView.findViewById(com.calverex.smart.homepage.toolbar.R.id.badge)

        itemView.setOnClickListener(provideClickListener(context, lifecycleOwner))

        // The non-null assertions throw if the inflated layout has no iv_icon or badge view, since
        // findViewById then returns null.
        configView(context, imageView!!, badge1!!)

        return itemView
    }

    var lastVisible = false

    override fun index(): Int {
        return 1
    }
}
