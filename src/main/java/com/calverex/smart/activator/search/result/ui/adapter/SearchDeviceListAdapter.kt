/*
 * The rows of the search result's device list (activator_item_device): each device's name, its
 * room, where its adding stands and, for a device that could not be added, why. The page's listener
 * hears each row's state view (its taps, and its adding running out of time).
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.tuya.smart.activator.search.result.ui.view.TyDeviceStateView

class SearchDeviceListAdapter internal constructor(
    private val devices: List<ThingDisplayActiveBean>,
    private val stateListener: ((ThingDisplayActiveBean) -> TyDeviceStateView.DeviceStateClickListener)? = null
) :
    RecyclerView.Adapter<SearchDeviceListAdapter.DeviceViewHolder>() {

    class DeviceViewHolder(val binding: ActivatorItemDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(ActivatorItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.binding.apply {
            tvName.text = device.deviceName
            tvRoomName.text = device.deviceRoomName
            tvRoomName.visibility = if (device.deviceRoomName.isNullOrEmpty()) View.GONE else View.VISIBLE
            val message = device.errorMsg ?: device.errorCode
            tvMessage.text = message
            tvMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            deviceStateView.updateDeviceState(device)
            val listener = stateListener?.invoke(device)
            listener?.let { deviceStateView.setOnDeviceStateClickListener(it) }
            (listener as? TyDeviceStateView.DeviceTimeOutListener)?.let { deviceStateView.setOnDeviceTimeOutListener(it) }
            if (device.deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) deviceStateView.startProcess()
        }
    }

    override fun getItemCount(): Int = devices.size
}
