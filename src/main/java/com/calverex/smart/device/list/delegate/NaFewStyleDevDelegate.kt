/*
 * Supplies the large card variant of the device list by reusing the parent's holder creation and
 * binding, swapping in a plain FrameLayout with the large card background, the large card layout
 * and the device_card_l theme key.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.native_uibizcomponents.R

/**
 * NaFewStyleDevDelegate
 * FewStyle (Card L)
 *
 * Inflates device_list_device_card_large.xml
 *
 */
internal class NaFewStyleDevDelegate(
    context: Context,
    enabled: Boolean
) : NaMultiStyleDevDelegate(context, enabled) {

    /**
     * Replaces the parent's SmallCardShellLayout; the parent still sets the layout params and
     * clickability on whatever this returns.
     */
    override fun createContentContainer(): ViewGroup {
        val root = FrameLayout(context).apply {
            setBackgroundResource(R.drawable.uibiz_device_card_large_bg)
        }
        return root
    }

    override val layout: Int
        get() = com.calverex.smart.device.list.R.layout.device_list_device_card_large

    override fun onViewInflated(view: View) {
        themeService?.applyTheme(view, "device_card_l")
    }
}
