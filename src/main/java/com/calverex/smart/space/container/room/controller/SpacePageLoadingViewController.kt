/*
 * Supplies the loading row in the space page list. It inflates a static layout and binds nothing.
 * The row is paired with SpacePageLoadingSpaceLayoutUIModel, which returns this class's view-type
 * constant.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

class SpacePageLoadingViewController :
    BaseItemViewController<SpacePageLoadingViewHolder, SpacePageLoadingSpaceLayoutUIModel>() {

    companion object {
        /**
         * This must stay distinct from the view types of the other controllers, or the adapter
         * would send rows to the wrong controller.
         */
        const val ITEM_VIEW_TYPE = 69888
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageLoadingViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageLoadingViewHolder(binding)
    }

    /**
     * Nothing is bound, because the row has no fields that depend on the model.
     */
    override fun onBindViewHolder(
        holder: SpacePageLoadingViewHolder,
        vm: SpacePageLoadingSpaceLayoutUIModel
    ) {
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
