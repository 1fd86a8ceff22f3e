/*
 * Binds one enum-display row: it finds the view-data entry for the current ability value, logs the
 * value and icon, then shows that entry's icon font and text.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class EnumDisplayViewHolder(
    private val binding: ViewEnumDisplayBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: EnumDisplaySpaceLayoutUIModel) {
        val abilityValue = model.activity.abilityValue
        // Compares as strings, so a value of 2 matches the key "2"; a missing subList or no
        // matching key leaves the entry null.
        val valueDataValueViewData = model.activity.viewData?.subList?.find { it.key ==  abilityValue?.toString()}

        SpaceLogUtil.i("EnumDisplayItemViewController>>>EnumDisplayViewHolder>>>bind>>> abilityValue:$abilityValue icon:${valueDataValueViewData?.icon}")
        binding.tvIconFont.setSpaceIconFont(valueDataValueViewData?.icon)
        // Falls back to an empty name when no entry matched.
        binding.tvName.text = valueDataValueViewData?.text ?: ""
    }
}
