/*
 * Creates and binds the empty-state row. onCreateViewHolder inflates
 * ItemSpacePageEmptyViewBinding, leaves it unattached for RecyclerView to add, and wraps it in a
 * SpacePageEmptyViewHolder that gets only the binding. onBindViewHolder passes each
 * SpacePageEmptySpaceLayoutUIModel to bind. getItemViewType returns 4505, which matches the
 * model's view type.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

class SpacePageEmptyViewController :
    BaseItemViewController<SpacePageEmptyViewHolder, SpacePageEmptySpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4505
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemBinding = ItemSpacePageEmptyViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageEmptyViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: SpacePageEmptyViewHolder,
        vm: SpacePageEmptySpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }

}
