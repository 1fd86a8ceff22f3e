package com.calverex.smart.space.container.ability.more

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemAbilityMoreEditViewBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont

/**
 * A row of the more-abilities page (written from AbilityMoreEditAdapter): the ability's glyph,
 * name and unit; while the row is edited its name stands in the edit field instead.
 */
class AbilityMoreEditViewHolder(private val binding: ItemAbilityMoreEditViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: AbilityMoreEditUIModel) {
        val ability = model.ability
        binding.tvIconFont.setSpaceIconFont(ability.viewData?.icon)
        binding.tvView.text = ability.name.orEmpty()
        binding.tvUnit.text = ability.abilityUnitValue.orEmpty()
        binding.tvView.visibility = if (model.isEdit) View.GONE else View.VISIBLE
        binding.edtView.visibility = if (model.isEdit) View.VISIBLE else View.GONE
        if (model.isEdit) binding.edtView.setText(ability.name.orEmpty())
    }
}
