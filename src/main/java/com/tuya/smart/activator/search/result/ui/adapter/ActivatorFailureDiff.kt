/*
 * The failure page's rows are their texts: a row is the same, and unchanged, when its text is.
 */
package com.tuya.smart.activator.search.result.ui.adapter

import androidx.recyclerview.widget.DiffUtil

object ActivatorFailureDiff : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
