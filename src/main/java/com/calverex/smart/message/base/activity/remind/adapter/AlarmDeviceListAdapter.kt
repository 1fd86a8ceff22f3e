/*
 * The devices of the phone/SMS alarm page: icon, name and how many of its alarms are sent; a tap
 * hands the row's position and device to the listener.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.databinding.PersonalItemAlarmDeviceBinding
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean

/**
 * ListAdapter diffs each list given to submitList against the current one using DIFF, and updates
 * only the rows that changed.
 */
class AlarmDeviceListAdapter : ListAdapter<WarnDeviceBean.WarnDevice, AlarmDeviceListAdapter.Holder>(DIFF) {
    /**
     * Taps are ignored until a listener is set.
     */
    private var onItemClick: ((Int, WarnDeviceBean.WarnDevice) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, WarnDeviceBean.WarnDevice) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(PersonalItemAlarmDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = getItem(position)
        holder.binding.tvTitle.text = device.deviceName
        holder.binding.tvSubTitle.text = holder.itemView.context.getString(R.string.thing_alarm_notice_num, device.noticeNum)
        // A null icon URL leaves the view's current image in place.
        device.iconUrl?.let { holder.binding.iconView.setImageURI(it) }
        // The position is read at tap time, not bind time, because rows can move after binding.
        // NO_POSITION (-1), given while a row is being removed, drops the tap. The item is fetched
        // again for that position.
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos -> onItemClick?.invoke(pos, getItem(pos)) } }
    }

    class Holder(val binding: PersonalItemAlarmDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WarnDeviceBean.WarnDevice>() {
            // Rows with the same device id count as the same item, so a changed name or count
            // updates the row in place.
            override fun areItemsTheSame(old: WarnDeviceBean.WarnDevice, new: WarnDeviceBean.WarnDevice) = old.deviceId == new.deviceId

            // A row is redrawn only when its name, alarm count or icon URL differs.
            override fun areContentsTheSame(old: WarnDeviceBean.WarnDevice, new: WarnDeviceBean.WarnDevice) =
                old.deviceName == new.deviceName && old.noticeNum == new.noticeNum && old.iconUrl == new.iconUrl
        }
    }
}
