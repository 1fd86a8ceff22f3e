/*
 * Fills a Bluetooth found-device row from a scan bean; the view binding is made once per holder
 * and reused on each bind.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemFindBlueBinding

/** A device found over Bluetooth: its icon and its name (or "New device"). */
internal class ActivatorFindBlueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = ActivatorItemFindBlueBinding.bind(view)

    fun binding(item: ThingActivatorScanDeviceBean) {
        // A null, empty or blank name falls back to config_new_device: "  " trims to "" and is
        // replaced.
        views.tvName.text = item.name?.trim().takeUnless { it.isNullOrEmpty() }
            ?: itemView.context.getString(R.string.config_new_device)
        // The placeholder shows until the icon loads.
        Glide.with(views.imgIcon).load(item.icon).placeholder(R.drawable.config_popup_default_ble_icon).into(views.imgIcon)
    }
}
