/*
 * Plugs enum-display items into a RecyclerView through BaseItemViewController. It inflates
 * ViewEnumDisplayBinding with the parent's context without attaching it, wraps it in an
 * EnumDisplayViewHolder, and passes each EnumDisplaySpaceLayoutUIModel to that holder's bind.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel

class EnumDisplayItemViewController :
    BaseItemViewController<EnumDisplayViewHolder, EnumDisplaySpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewEnumDisplayBinding.inflate(layoutInflater, parent, false)
        return EnumDisplayViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: EnumDisplayViewHolder,
        vm: EnumDisplaySpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    /**
     * Reports 0x1104, which differs from the 0x1100 and 0x1113 used by the none and value display
     * controllers.
     */
    override fun getItemViewType(): Int = ITEM_VIEW_TYPE
    companion object {
        const val ITEM_VIEW_TYPE = 0x1104
    }
}
