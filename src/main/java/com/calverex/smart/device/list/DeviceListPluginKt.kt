/*
 * Helpers that build a standalone item view from a RecyclerView adapter by creating and binding a
 * view holder themselves, outside any RecyclerView.
 */
@file:JvmName("DeviceListPluginKt")

package com.calverex.smart.device.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Uses the view type at pos, binds the holder at that same position and returns its itemView;
 * viewGroup is only passed as the parent argument.
 */
fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getViewAt(viewGroup: ViewGroup, pos: Int): View {
    val vh = onCreateViewHolder(viewGroup, getItemViewType(pos))
    onBindViewHolder(vh, pos)
    return vh.itemView
}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getView(viewGroup: ViewGroup): View? {
    val itemCount = itemCount
    logDevList("getView: ${javaClass.simpleName}(${hashCode()}) itemCount is $itemCount")
    // Zero items give null, and any positive count yields item 0 alone. For example, an adapter
    // with 3 items still returns only the first item's view.
    return if (itemCount == 0) {
        null
    } else if (itemCount > 0) {
        getViewAt(viewGroup, 0)
    } else throw UnsupportedOperationException("not support view count greater than 1")
}
