/*
 * Supplies a placeholder row in the space page list. It inflates a fixed layout into a holder that
 * carries no data. The row is paired with SpacePageHolderSpaceLayoutUIModel through the view-type
 * constant.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

class SpacePageHolderItemViewController :
    BaseItemViewController<SpacePageHolderViewHolder, SpacePageHolderSpaceLayoutUIModel>() {

    companion object {
        /**
         * This must equal what the matching model returns from getItemViewType, and no other
         * controller may use it.
         */
        const val ITEM_VIEW_TYPE: Int = 4503
    }

    /**
     * The layout is inflated unattached, and RecyclerView attaches it when the row is laid out.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageHolderViewHolder(binding)
    }

    /**
     * Nothing is bound, because the row shows only static layout.
     */
    override fun onBindViewHolder(
        holder: SpacePageHolderViewHolder,
        vm: SpacePageHolderSpaceLayoutUIModel
    ) {
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
