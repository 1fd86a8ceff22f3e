/*
 * Sets grid span widths so that HomeItemUIBean items take one column and anything else fills the
 * whole row. It reads the items from the RecyclerView's current adapter on every call, so it
 * follows adapter swaps without being reattached.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

internal class SpanResolver(
    private val recyclerView: RecyclerView,
    private val layoutManager: GridLayoutManager
): GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter
        if (adapter is BaseDeviceAdapter){
            // A null item list gives every position the full width. For example, with spanCount 4
            // a device cell takes 1 of 4 columns and any other row takes all 4.
            val items = adapter.getItems() ?: return layoutManager.spanCount
            if (position >= 0 && position < items.size){
                val item = items[position]
                if (item is HomeItemUIBean){
                    return 1
                }
            }
        }
        return layoutManager.spanCount
    }
}
