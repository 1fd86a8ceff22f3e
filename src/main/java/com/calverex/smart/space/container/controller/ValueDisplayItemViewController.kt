/*
 * Plugs value-display items into a RecyclerView through BaseItemViewController. It inflates
 * ViewValueDisplayBinding with the parent's context without attaching it, wraps it in a
 * ValueDisplayViewHolder, and passes each ValueDisplaySpaceLayoutUIModel to that holder's bind.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel

class ValueDisplayItemViewController: BaseItemViewController<ValueDisplayViewHolder, ValueDisplaySpaceLayoutUIModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewValueDisplayBinding.inflate(layoutInflater, parent, false)
        return ValueDisplayViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ValueDisplayViewHolder,
        vm: ValueDisplaySpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    /**
     * Reports 0x1113, which differs from the 0x1100 and 0x1104 used by the none and enum display
     * controllers.
     */
    override fun getItemViewType(): Int = ITEM_VIEW_TYPE
    companion object {
        const val ITEM_VIEW_TYPE = 0x1113
    }
}
