/*
 * Binds each day row from an Int list plus one option string shared by all rows, and forwards
 * every row tap, with its position, to a single listener.
 */
package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.timer.ui.adapter.holder.TimerDayOptionViewHolder
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(
    context: Context?,
    resource: Int,
    list: List<Int>
) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(context, resource, list) {

    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Holds one flag character per row; the activity replaces it and calls notifyDataSetChanged
     * whenever the view model's option changes.
     */
    var mOption: String = ""

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        holder.parseData(mData[position], mOption, position)
        holder.itemView.setOnClickListener { view ->
            val mOnItemClickListener = mOnItemClickListener
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, view, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        val convertView = mInflater.inflate(mResource, parent, false)
        return TimerDayOptionViewHolder(convertView)
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }
}
