/*
 * The row of a room with no devices (HomeUIEmpty): a tip, and for a user who may add devices a
 * button that hands the tap to the host's controller.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate

internal class NaEmptyTipDelegate(context: Context) : BaseDelegate(context) {
    override fun provideDataType(): Class<out IHomeUIItem> = HomeUIEmpty::class.java

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.homepage_item_empty, parent, false)) {}

    override fun onBindViewHolder(items: List<IHomeUIItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val add = holder.itemView.findViewById<View>(R.id.homepage_empty_add)!!
        add.visibility = if ((items[position] as HomeUIEmpty).isAdmin) View.VISIBLE else View.GONE
        add.setOnClickListener { controller?.onAddDeviceClick() }
    }
}
