package com.calverex.smart.space.container.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** The space layout's default diff (written from SpaceLayoutAdapter): each model says whether another is the same row, unchanged. */
class SpaceLayoutDiffCallback : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    override fun areItemsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.areItemsTheSame(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean =
        oldItem.areContentsTheSame(newItem)
}
