/*
 * Binds one value-display row: it picks the text to show from the ability value and its data type
 * spec, then sets the name, logs, and applies the icon font.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class ValueDisplayViewHolder(private val binding: ViewValueDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ValueDisplaySpaceLayoutUIModel) {
        val abilityValue: Any? = model.activity.abilityValue
        // An Int under a ValueDataTypeSpec shows abilityUnitValue, so 25 shows that field instead;
        // a Double such as 25.5, or any other spec, shows toString(), and a null value shows
        // "null".
        val displayName = when(model.activity.dataTypeSpec) {
            is DataTypeSpec.ValueDataTypeSpec -> {
                when (abilityValue) {
                    is Int -> model.activity.abilityUnitValue
                    else -> abilityValue.toString()
                }
            }
            else -> abilityValue.toString()
        }
        binding.tvName.text = displayName
        SpaceLogUtil.i("ValueDisplayItemViewController>>>ValueDisplayViewHolder>>>bind>>> abilityValue:$abilityValue icon:${model.activity.viewData?.icon}")
        // The icon comes straight from viewData rather than being chosen by value as in enum rows.
        binding.tvIconFont.setSpaceIconFont(model.activity.viewData?.icon)
    }
}
