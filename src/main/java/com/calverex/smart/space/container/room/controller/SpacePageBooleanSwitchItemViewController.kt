/*
 * Creates and binds the recycler item for the boolean switch card of a space page.
 * onCreateViewHolder builds a SpacePageBooleanSwitchViewHolder from the lifecycle owner, result
 * launcher, view model and card style passed to this controller, plus normalLongClickListener and
 * editMode inherited from BaseItemViewController. onBindViewHolder forwards each
 * SpacePageBooleanSwitchSpaceLayoutUIModel to the holder's bind. getItemViewType reports 4386 as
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
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageBooleanSwitchItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) :
    BaseItemViewController<SpacePageBooleanSwitchViewHolder, SpacePageBooleanSwitchSpaceLayoutUIModel>() {

    companion object {
        const val ITEM_VIEW_TYPE = 4386
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        val itemBinding = ItemSpacePageBooleanSwitchViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This holder takes the result launcher before the binding, unlike the door lock and enum
        // list holders.
        return SpacePageBooleanSwitchViewHolder(
            lifecycleOwner,
            activityResultLauncher,
            itemBinding,
            viewModel,
            cardStyle,
            normalLongClickListener,
            editMode
        )
    }

    override fun onBindViewHolder(
        holder: SpacePageBooleanSwitchViewHolder,
        vm: SpacePageBooleanSwitchSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }

}
