/* The tip over the devices shared with this home (HomeUIShareTip). */
package com.calverex.smart.device.list.delegate

import android.content.Context
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/**
 * Sets only the row type, HomeUIShareTip, and the layout, homepage_item_share_tip. View creation
 * and binding are inherited from NaTipDelegate.
 */
internal class NaShareTipDelegate(context: Context) : NaTipDelegate(context) {
    override fun provideDataType(): Class<out IHomeUIItem> = HomeUIShareTip::class.java

    override fun getLayoutResId() = R.layout.homepage_item_share_tip
}
