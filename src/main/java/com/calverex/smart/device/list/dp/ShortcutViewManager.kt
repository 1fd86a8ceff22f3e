/*
 * Shortcut dialog content pager tied to one device list item, which it keeps in uiBean. The view
 * pager is locked as soon as the object is built. ShortcutContentViewPagerAdapter is installed
 * only when the configured controller provider offers a custom content provider.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewPagerAdapter
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager

class ShortcutViewManager(
    mContext: Context?,
    internal val uiBean: HomeItemUIBean,
    beans: List<ContentViewPagerBean>,
    listener: IDialogListener?,
    isInlineTitle: Boolean
) : ShortcutContentViewpagerManager(
    mContext,
    beans,
    false,
    listener,
    null,
    isInlineTitle
) {

    /**
     * Runs after the superclass constructor, so viewpager is already available here.
     */
    init {
        viewpager.setLocked(true)
    }

    override fun adapterInit() {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.let {
            // A missing list service, config or provider, or a null custom content provider, all
            // leave the adapter unassigned by this method.
            if (it.dpControllerProvider?.customContentProvider() != null) {
                this.adapter = ShortcutContentViewPagerAdapter(this)
            }
        }
    }
}
