package com.calverex.smart.space.container.module

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.roomwithtag.adapter.DragRoomLongClickListener
import com.calverex.smart.space.container.databinding.ItemSpaceLargeCardSceneViewBinding
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel

/**
 * A scene tile of the large room card (written from SceneAdapter): its name on its colour; out of
 * edit mode a long press goes to the card's listener, as a long press on the card itself.
 */
class SpaceLargeCardSceneHolder private constructor(
    private val binding: ItemSpaceLargeCardSceneViewBinding,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: SpaceLargeCardSceneUIModel) {
        binding.name.text = model.name.orEmpty()
        binding.root.setBackgroundColor(runCatching { Color.parseColor(model.background) }.getOrDefault(Color.TRANSPARENT))
        binding.root.setOnLongClickListener(DragRoomLongClickListener(2, this, binding.root))
    }

    companion object {
        fun instance(parent: ViewGroup, normalLongClickListener: ((View) -> Boolean)?, isEditMode: Boolean) =
            SpaceLargeCardSceneHolder(
                ItemSpaceLargeCardSceneViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                normalLongClickListener,
                isEditMode
            )

        @JvmStatic
        fun onCardLongClick(holder: SpaceLargeCardSceneHolder, layout: ConstraintLayout, view: View): Boolean =
            !holder.isEditMode && holder.normalLongClickListener?.invoke(layout) == true
    }
}
