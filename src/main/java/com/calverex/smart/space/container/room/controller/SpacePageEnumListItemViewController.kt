/*
 * Creates and binds the recycler item for the enum list card of a space page. The holder receives
 * the constructor's lifecycle owner, binding, result launcher, view model and card style, plus
 * normalLongClickListener and editMode from BaseItemViewController. onBindViewHolder only forwards
 * each SpacePageEnumListSpaceLayoutUIModel to the holder's bind. getItemViewType reports 4389 as
 * this controller's view type.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageEnumListItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) :
    BaseItemViewController<SpacePageEnumListViewHolder, SpacePageEnumListSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4389
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the view to the
        // parent.
        val itemBinding = ItemSpacePageEnumListViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The arguments follow the door lock holder's order, binding before launcher, not the
        // boolean switch holder's order.
        return SpacePageEnumListViewHolder(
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
        holder: SpacePageEnumListViewHolder,
        vm: SpacePageEnumListSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
