package com.calverex.smart.space.container.room.controller

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's scene row: the scene's name on its background colour (a colour the row can't read leaves it plain). */
class SpacePageSceneViewHolder(
    private val binding: ItemSpacePageSceneBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageSceneSpaceLayoutUIModel) {
        binding.tvSceneName.text = vm.ruleName.orEmpty()
        binding.root.setBackgroundColor(runCatching { Color.parseColor(vm.background) }.getOrDefault(Color.TRANSPARENT))
    }
}
