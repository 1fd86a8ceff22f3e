/*
 * Binds discovered devices to popup rows, each with a name, an icon and an add link whose tap
 * passes the device's uniqueId to onAddClick. Lists arrive through submitList from the controller.
 * DiffCallback matches rows by uniqueId, so resorting by signal moves existing rows instead of
 * rebuilding them.
 */
package com.calverex.smart.activator.ui.kit.dialog.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.ui.kit.R

internal class DiscoverPopupListAdapter(
    private val onAddClick: (String) -> Unit
) : ListAdapter<ThingActivatorScanDeviceBean, DiscoverPopupListAdapter.DeviceViewHolder>(DiffCallback) {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids come from the hash of uniqueId, so a device keeps the same id across resorted lists.
     */
    override fun getItemId(position: Int): Long = getItem(position).uniqueId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.activator_item_discover_popup_device,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class DeviceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.requireViewById(R.id.img_icon)
        private val name: TextView = itemView.requireViewById(R.id.tv_name)
        private val add: TextView = itemView.requireViewById(R.id.tv_add)

        fun bind(device: ThingActivatorScanDeviceBean) {
            // A null or blank name falls back to the generic new-device string.
            name.text = device.name.orEmpty().trim().ifEmpty {
                itemView.context.getString(R.string.config_new_device)
            }
            val placeholder = if (device.supprotActivatorTypeList
                    .contains(ThingDeviceActiveModeEnum.LIGHTNING)
            ) {
                R.drawable.config_bitmap
            } else {
                R.drawable.config_popup_default_ble_icon
            }
            loadDeviceIcon(icon, device.icon, placeholder)
            // The listener is set again on every bind, so a recycled row reports the device it now
            // shows.
            add.setOnClickListener {
                onAddClick(device.uniqueId)
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<ThingActivatorScanDeviceBean>() {
        override fun areItemsTheSame(
            oldItem: ThingActivatorScanDeviceBean,
            newItem: ThingActivatorScanDeviceBean
        ): Boolean = oldItem.uniqueId == newItem.uniqueId

        /**
         * Only changes to name, icon, pid or supported modes trigger a rebind; changes to other
         * fields alone leave the row as drawn.
         */
        override fun areContentsTheSame(
            oldItem: ThingActivatorScanDeviceBean,
            newItem: ThingActivatorScanDeviceBean
        ): Boolean {
            return oldItem.name == newItem.name &&
                oldItem.icon == newItem.icon &&
                oldItem.pid == newItem.pid &&
                oldItem.supprotActivatorTypeList == newItem.supprotActivatorTypeList
        }
    }
}
