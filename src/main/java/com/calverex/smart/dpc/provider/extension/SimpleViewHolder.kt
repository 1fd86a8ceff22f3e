/*
 * Wraps one item view and routes it to the delegate: viewInflated runs once when the holder is
 * created, and bindView runs on every bind.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder<T> internal constructor(itemView: View, private val delegate: UpdateDelegate<T>) :
    RecyclerView.ViewHolder(itemView) {
    fun update(position: Int, data: T) {
        delegate.bindView(position, itemView, data)
    }

    init {
        delegate.viewInflated(itemView)
    }
}
