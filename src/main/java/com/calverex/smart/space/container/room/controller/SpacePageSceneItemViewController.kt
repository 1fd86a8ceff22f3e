/*
 * Supplies a scene row in the space page list. It inflates the layout into a holder that receives
 * the shared view model. Binding is delegated to the holder. The row is paired with
 * SpacePageSceneSpaceLayoutUIModel through the view-type constant.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneItemViewController(private val viewModel: ISpaceViewModel?) :
    BaseItemViewController<SpacePageSceneViewHolder, SpacePageSceneSpaceLayoutUIModel>() {

    companion object {
        /**
         * SpacePageSceneSpaceLayoutUIModel returns this constant, and that is how the adapter
         * matches scene models to this controller.
         */
        const val ITEM_VIEW_TYPE = 4391
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageSceneBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The possibly null view model is passed on to each holder as it is.
        return SpacePageSceneViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(
        holder: SpacePageSceneViewHolder,
        vm: SpacePageSceneSpaceLayoutUIModel
    ) {
        // The holder receives the whole model and must reset any fields left from a recycled row.
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
