package com.calverex.smart.space.container.ability.edit.listener

import com.calverex.smart.space.container.ability.edit.AbilityEditIconUIModel

/** Told of the icon tapped in the ability edit page's icon list (AbilityEditIconsAdapter's rows). */
interface IItemClickListener {
    fun onItemClick(item: AbilityEditIconUIModel)
}
