/*
 * The data points a timer sets, on the timer setting screen: each row shows the data point's name
 * and its chosen value; a tap lets the user choose among its values.
 */
package com.calverex.smart.timer.ui.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter
import com.calverex.stencil.bean.AlarmDpBean

class TimerDpListAdapter(context: Context, resource: Int, list: List<*>) :
    BaseArrayAdapter<AlarmDpBean, TimerDpListAdapter.DpHolder>(context, resource, list.filterIsInstance<AlarmDpBean>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DpHolder =
        DpHolder(mInflater.inflate(mResource, parent, false))

    override fun onBindViewHolder(holder: DpHolder, position: Int) {
        val dp = mData[position]
        holder.name.text = dp.dpName
        holder.value.text = dp.rangeValues.getOrNull(dp.selected) ?: ""
        holder.itemView.setOnClickListener { view ->
            AlertDialog.Builder(mContext).setTitle(dp.dpName)
                .setSingleChoiceItems(dp.rangeValues.toTypedArray(), dp.selected) { dialog, which ->
                    UpdateSelect(holder.bindingAdapterPosition, which, view)
                    dialog.dismiss()
                }.show()
        }
    }

    /** The row at currentPosition takes the value at selectedPosition. */
    fun UpdateSelect(currentPosition: Int, selectedPosition: Int, selectedView: View) {
        val dp = mData.getOrNull(currentPosition) ?: return
        dp.selected = selectedPosition
        selectedView.requireViewById<TextView>(R.id.tv_dp_value).text = dp.rangeValues.getOrNull(selectedPosition) ?: ""
    }

    class DpHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.requireViewById(R.id.tv_dp_name)
        val value: TextView = itemView.requireViewById(R.id.tv_dp_value)
    }
}
