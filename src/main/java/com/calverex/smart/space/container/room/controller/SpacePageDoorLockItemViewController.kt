/*
 * Creates and binds the recycler item for the door lock card of a space page. The holder is built
 * from the constructor's lifecycle owner, result launcher, view model and card style, plus the
 * inherited normalLongClickListener and editMode. Each SpacePageDoorLockSpaceLayoutUIModel is
 * handed straight to the holder's bind. getItemViewType reports 4387 as this controller's view
 * type.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageDoorLockItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) :
    BaseItemViewController<SpacePageDoorLockViewHolder, SpacePageDoorLockSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4387
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout is inflated without attaching, because RecyclerView attaches item views
        // itself.
        val itemBinding = ItemSpacePageDoorLockViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Argument order differs from the boolean switch holder: the binding comes second and the
        // launcher third.
        return SpacePageDoorLockViewHolder(
            lifecycleOwner,
            itemBinding,
            activityResultLauncher,
            viewModel,
            cardStyle,
            normalLongClickListener,
            editMode
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageDoorLockViewHolder,
        vm: SpacePageDoorLockSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }

}
