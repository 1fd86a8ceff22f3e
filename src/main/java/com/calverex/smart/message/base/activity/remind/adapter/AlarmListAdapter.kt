/*
 * A device's alarms on the alarm list page: a row each with its name and whether it is sent; a tap
 * flips it.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.databinding.PersonalItemAlarmBinding
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig

class AlarmListAdapter : RecyclerView.Adapter<AlarmListAdapter.Holder>() {
    /**
     * The list the caller passed is held as is, and taps change its beans' isSelected in place, so
     * the caller's list carries the user's choice.
     */
    private var configs: List<WarnDeviceConfig> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<WarnDeviceConfig>) {
        // The whole list is replaced and every row redrawn, because no difference between the old
        // and new list is worked out.
        configs = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = configs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(PersonalItemAlarmBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val config = configs[position]
        holder.binding.tvTitle.text = config.name
        holder.binding.iconView.setImageResource(if (config.isSelected) R.drawable.alarm_selected else R.drawable.alarm_un_selected)
        // A tap flips the bean captured when the row was bound. It then redraws the row at the
        // holder's current adapter position, which may differ from the position the row was bound
        // at.
        holder.itemView.setOnClickListener {
            config.isSelected = !config.isSelected
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    class Holder(val binding: PersonalItemAlarmBinding) : RecyclerView.ViewHolder(binding.root)
}
