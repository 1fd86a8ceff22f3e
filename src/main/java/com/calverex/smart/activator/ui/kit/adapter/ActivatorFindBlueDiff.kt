package com.calverex.smart.activator.ui.kit.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/** Two rows are one device when their unique ids match; its row changes with its name or icon. */
internal object ActivatorFindBlueDiff : DiffUtil.ItemCallback<ThingActivatorScanDeviceBean>() {
    override fun areItemsTheSame(oldItem: ThingActivatorScanDeviceBean, newItem: ThingActivatorScanDeviceBean) =
        oldItem.uniqueId == newItem.uniqueId

    override fun areContentsTheSame(oldItem: ThingActivatorScanDeviceBean, newItem: ThingActivatorScanDeviceBean) =
        oldItem.name == newItem.name && oldItem.icon == newItem.icon
}
