package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's ability row (written from its controller): the ability's name and state; out of edit mode a long press goes to the page's listener. */
class SpacePageDoorLockViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageDoorLockViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val editMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageDoorLockSpaceLayoutUIModel) {
        binding.tvName.text = vm.activity.name.orEmpty()
        binding.tvValue.text = vm.status.orEmpty()
        binding.root.setOnLongClickListener { !editMode && normalLongClickListener?.invoke(it) == true }
    }
}
