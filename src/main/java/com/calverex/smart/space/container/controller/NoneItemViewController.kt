/*
 * Supplies the placeholder item type for the RecyclerView. It inflates ItemSpaceNoneViewBinding
 * into a NoneViewHolder and binds nothing, so the row shows only what its layout holds.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel

class NoneItemViewController : BaseItemViewController<NoneViewHolder, NoneSpaceLayoutUIModel>() {
    /**
     * Left empty, so rebinding a recycled holder changes nothing in its view.
     */
    override fun onBindViewHolder(
        holder: NoneViewHolder,
        vm: NoneSpaceLayoutUIModel
    ) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemSpaceNoneViewBinding.inflate(layoutInflater, parent, false)
        return NoneViewHolder(binding)
    }

    /**
     * Reports 0x1100, apart from the enum (0x1104) and value (0x1113) display types.
     */
    override fun getItemViewType(): Int = ITEM_VIEW_TYPE
    companion object {
        const val ITEM_VIEW_TYPE = 0x1100
    }
}
