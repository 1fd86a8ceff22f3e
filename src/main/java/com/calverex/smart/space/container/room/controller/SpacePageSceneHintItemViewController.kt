/*
 * Supplies the scene-hint row in the space page list. When creating the holder it logs the
 * creation, then inflates the layout and passes the shared view model to the holder. Each bind
 * delegates to the holder. The row is paired with SpacePageSceneHintSpaceLayoutUIModel through the
 * view-type constant.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * The view model may be null, and it is forwarded to every holder as it is.
 */
class SpacePageSceneHintItemViewController(private val viewModel: ISpaceViewModel?) :
    BaseItemViewController<SpacePageSceneHintViewHolder, SpacePageSceneHintSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4400
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // This log line runs only when a new holder is created, not on every bind, so it records
        // how often rows are inflated.
        SpaceLogUtil.i("SpacePageSceneHintItemViewController>>>onCreateViewHolder")
        val binding = ItemSpacePageSceneHintBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder shares the same view model instance.
        return SpacePageSceneHintViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(
        holder: SpacePageSceneHintViewHolder,
        vm: SpacePageSceneHintSpaceLayoutUIModel
    ) {
        // Recycled holders are rebound here, so bind must overwrite all state from the model the
        // holder showed before.
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
