/*
 * Shows one ConditionItem as a list row, filling the cell's title, caption and icon from the item
 * and sending the item's type to the constructor callback when the row is tapped.
 */
package com.tuya.smart.scene.construct.guide

import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.tuya.smart.scene.model.condition.ConditionItem
import com.calverex.smart.uibizcomponents.ViewUtil

class ConstructConditionViewHolder(private val binding: ConstructConditionItemBinding,
                                   private val onConditionClickListener: (type: Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun binding(conditionItem: ConditionItem) {
        binding.run {
            cellConditionItem.run {
                showIcon = true
                showArrow = true
                // conditionName and conditionHint hold string resource ids, resolved through the
                // cell's own context.
                title = context.getString(conditionItem.conditionName)
                caption = context.getString(conditionItem.conditionHint)
                icon = conditionItem.conditionIcon
            }

            // The whole row is the tap target, and the callback receives only the item's type, not
            // the item itself.
            ViewUtil.preventRepeatedClick(root) {
                onConditionClickListener(conditionItem.type)
            }

        }
    }
}
