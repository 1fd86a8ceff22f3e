/*
 * Feeds a RecyclerView from a list of Int string-resource ids, one per day row. Each bind passes
 * the item, the shared mOption flag string and the row position to the view holder, and forwards
 * row clicks, with that position, to mOnItemClickListener.
 */
package com.calverex.smart.device.restart.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(context: Context?, resource: Int, list: List<Int>) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(context, resource, list) {

    var mOnItemClickListener: OnItemClickListener? = null;

    /**
     * Starts empty; while it is empty, the view holder leaves the icons unchanged.
     */
    var mOption : String = ""

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        holder.parseData(mData[position], mOption, position)
        // The listener is replaced on every bind, so it always reports the row's current position.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(this, it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        return TimerDayOptionViewHolder(mInflater.inflate(mResource, parent, false))
    }

    interface OnItemClickListener {
        fun onItemClick(adapter:TimerDayOptionListAdapter, itemView : View, position : Int)
    }
}
