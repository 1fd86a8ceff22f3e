package com.calverex.smart.space.container.module

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** The card lists' diff of data models: an item and its content are the same when the models are equal. */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
