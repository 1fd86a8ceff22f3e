/*
 * The devices that the auto-scan found nearby, one row each (activator_auto_scan_recycle_dev_item):
 * the device's name, or its product id while it has none.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAutoScanRecycleDevItemBinding

/**
 * Holds its own copy of the rows; callers replace the whole list through notifyDeviceChanged or
 * empty it through clearData, and each change redraws every row with notifyDataSetChanged.
 */
class AutoScanDevResultListAdapter(context: Context) : RecyclerView.Adapter<AutoScanDevResultListAdapter.DevViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val devices = ArrayList<ThingActivatorScanDeviceBean>()

    /**
     * Copies the given list, so later changes to the caller's list show only after another call.
     */
    fun notifyDeviceChanged(list: List<ThingActivatorScanDeviceBean>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        devices.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevViewHolder =
        DevViewHolder(ActivatorAutoScanRecycleDevItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: DevViewHolder, position: Int) {
        val device = devices[position]
        // The name wins whenever it is non-null, even if it is empty; the product id shows only
        // when the name is null.
        holder.binding.tvScanDevName.text = device.name ?: device.productId
    }

    class DevViewHolder(val binding: ActivatorAutoScanRecycleDevItemBinding) : RecyclerView.ViewHolder(binding.root)
}
