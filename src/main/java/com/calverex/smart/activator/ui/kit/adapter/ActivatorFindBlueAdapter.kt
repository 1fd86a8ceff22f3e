/*
 * Lists scanned device beans in a RecyclerView. ListAdapter compares each submitted list with
 * ActivatorFindBlueDiff. Every row is inflated from activator_item_find_blue using the adapter's
 * own context and is held by an ActivatorFindBlueViewHolder.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R

internal class ActivatorFindBlueAdapter(val context: Context) :
    ListAdapter<ThingActivatorScanDeviceBean, RecyclerView.ViewHolder>(ActivatorFindBlueDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid because onCreateViewHolder only ever creates
        // ActivatorFindBlueViewHolder, whatever the view type. The bean at this position is handed
        // to that holder's binding.
        val item: ThingActivatorScanDeviceBean = getItem(position)
        (holder as ActivatorFindBlueViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.activator_item_find_blue, parent, false)
        return ActivatorFindBlueViewHolder(view)
    }

}
