/*
 * Provides a RecyclerView list adapter that shows activation-failure entries as plain strings, one
 * inflated row per entry, and passes every row tap on to the optional click listener.
 */
package com.tuya.smart.activator.search.result.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tuya.smart.activator.search.result.R

class ActivatorFailureAdapter(
    val context: Context,
    val l: OnItemClickListener? = null
) : ListAdapter<String, ActivatorFailureViewHolder>(ActivatorFailureDiff) {

    override fun onBindViewHolder(holder: ActivatorFailureViewHolder, position: Int) {
        // The listener gets the bound position, not the string, so the receiver must look the
        // entry up in the list it submitted.
        holder.binding(getItem(position), position, l)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorFailureViewHolder {
        val item = LayoutInflater.from(context).inflate(R.layout.activator_item_search_failure, parent, false)
        return ActivatorFailureViewHolder(context, item)
    }
}
