package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's ability row (written from its controller): the ability's name and state; out of edit mode a long press goes to the page's listener. */
class SpacePageBooleanSwitchViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val binding: ItemSpacePageBooleanSwitchViewBinding,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val editMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageBooleanSwitchSpaceLayoutUIModel) {
        binding.tvName.text = vm.activity.name.orEmpty()
        binding.tvValue.isChecked = vm.isOn
        binding.root.setOnLongClickListener { !editMode && normalLongClickListener?.invoke(it) == true }
    }
}
