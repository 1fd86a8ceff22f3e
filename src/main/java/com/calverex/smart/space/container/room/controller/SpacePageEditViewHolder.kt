package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

/** The space page's editing row: the space's name (empty without one) beside its edit entry. */
class SpacePageEditViewHolder(private val binding: ItemSpacePageEditViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageEditSpaceLayoutUIModel) {
        binding.tvSpaceName.text = vm.spaceName.orEmpty()
    }
}
