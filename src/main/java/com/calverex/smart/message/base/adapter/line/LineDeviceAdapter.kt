/*
 * The rows of devices that may push to LINE: a device's name with a check, checked while its id is
 * among the chosen ones; a tap changes the choice and tells the listener.
 */
package com.calverex.smart.message.base.adapter.line

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class LineDeviceAdapter(
    private val chosen: MutableSet<String>,
    private val onChange: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var devices: List<LinePushDeviceBean> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckBox(parent.context).apply { setPadding(16, 32, 16, 32) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = devices[position]
        (holder.itemView as CheckBox).apply {
            setOnCheckedChangeListener(null)
            text = device.name
            isChecked = device.devId in chosen
            setOnCheckedChangeListener { _, checked ->
                if (checked) chosen.add(device.devId) else chosen.remove(device.devId)
                onChange()
            }
        }
    }

    override fun getItemCount() = devices.size
}
