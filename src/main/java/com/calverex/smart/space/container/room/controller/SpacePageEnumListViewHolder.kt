package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.roomwithtag.adapter.DragRoomLongClickListener
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's ability row (written from its controller): the ability's name and state; out of edit mode a long press goes to the page's listener. */
class SpacePageEnumListViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageEnumListViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val editMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageEnumListSpaceLayoutUIModel) {
        binding.tvName.text = vm.activity.name.orEmpty()
        binding.tvValue.text = vm.value.orEmpty()
        binding.root.setOnLongClickListener(DragRoomLongClickListener(3, this, vm))
    }

    companion object {
        /** Out of edit mode, a long press goes to the page's listener. */
        @JvmStatic
        fun onItemLongClick(holder: SpacePageEnumListViewHolder, model: SpacePageEnumListSpaceLayoutUIModel, view: View): Boolean =
            !holder.editMode && holder.normalLongClickListener?.invoke(view) == true
    }
}
