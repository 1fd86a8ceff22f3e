package com.calverex.smart.space.container.room.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

/** The space page's row for a room with no abilities: its notice, and the add button where the model shows it. */
class SpacePageEmptyViewHolder(private val binding: ItemSpacePageEmptyViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageEmptySpaceLayoutUIModel) {
        binding.btnSpaceEmptyAdd.visibility = if (vm.showButton) View.VISIBLE else View.GONE
    }
}
