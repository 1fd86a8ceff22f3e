/*
 * Creates and binds the edit row of a space page. onCreateViewHolder inflates
 * ItemSpacePageEditViewBinding without attaching it and wraps it in a SpacePageEditViewHolder that
 * receives only the binding. onBindViewHolder forwards each SpacePageEditSpaceLayoutUIModel to
 * bind. getItemViewType returns 4388, the same constant that model reports.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

class SpacePageEditItemViewController :
    BaseItemViewController<SpacePageEditViewHolder, SpacePageEditSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4388
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemBinding = ItemSpacePageEditViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageEditViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: SpacePageEditViewHolder,
        vm: SpacePageEditSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }

}
