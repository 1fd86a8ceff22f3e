/*
 * The tip under a room's devices when some are hidden (HomeUIHideTip): whether all are hidden, and
 * whether the hidden ones are shown.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate

/**
 * Binds only HomeUIHideTip rows. Its view is the root of homepage_item_hide_tip, which the bind
 * casts to TextView.
 */
internal class NaHideDevGroupTipDelegate(context: Context, private val gridStyle: Boolean) : BaseDelegate(context) {
    override fun provideDataType(): Class<out IHomeUIItem> = HomeUIHideTip::class.java

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.homepage_item_hide_tip, parent, false)) {}

    /**
     * The cast holds only while this delegate gets rows of the type it declares in
     * provideDataType.
     */
    override fun onBindViewHolder(items: List<IHomeUIItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val tip = items[position] as HomeUIHideTip
        (holder.itemView as TextView).setText(
            when {
                // isOpen is checked first, so a tip that is both open and all-hidden shows the
                // "shown" text. Only a closed tip picks between the all-hidden text and the plain
                // hidden text. For example, open=false with allHidden=true gives
                // homepage_all_devices_hidden.
                tip.isOpen -> R.string.homepage_hidden_devices_shown
                tip.isAllHidden -> R.string.homepage_all_devices_hidden
                else -> R.string.homepage_hidden_devices
            }
        )
    }
}
