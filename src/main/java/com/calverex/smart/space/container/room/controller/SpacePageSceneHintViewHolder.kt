/*
 * Shows a room's scene hint text in its row each time the list binds it.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's scene hint row: shows its hint. */
class SpacePageSceneHintViewHolder(
    private val binding: ItemSpacePageSceneHintBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null hint becomes empty text, so a recycled row drops the hint it showed before.
     */
    fun bind(vm: SpacePageSceneHintSpaceLayoutUIModel) {
        binding.tvSceneHint.text = vm.hint.orEmpty()
    }
}
