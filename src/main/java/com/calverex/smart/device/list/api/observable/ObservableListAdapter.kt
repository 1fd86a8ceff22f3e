/*
 * RecyclerView adapter that stays in step with an ObservableList. At construction it registers a
 * callback on the list, so every change the list reports is forwarded as the matching RecyclerView
 * notification. Item count and binding read the list directly. Subclasses bind each holder with
 * the element already looked up.
 */
package com.calverex.smart.device.list.api.observable

import androidx.recyclerview.widget.RecyclerView

abstract class ObservableListAdapter<T, VH : RecyclerView.ViewHolder> constructor(
        val list: ObservableList<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * Each list event maps one to one onto a RecyclerView notify call with the same positions. A
     * full change falls back to notifyDataSetChanged.
     */
    private val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    /**
     * Registration happens here, so the callback is in place before the adapter is first used.
     */
    init {
        list.addOnListChangedCallback(callback)
    }

    override fun getItemCount() = list.size

    /**
     * Final, so subclasses always receive the element at the position from the list rather than
     * indexing the list themselves.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, list[position], position)
    }

    abstract fun onBindViewHolder(holder: VH, data: T, position: Int)
}
