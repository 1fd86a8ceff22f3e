/*
 * Pairs an ability with its edit flag for one row of the edit list.
 */
package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel

data class AbilityMoreEditUIModel(
    var isEdit: Boolean,
    val ability: AbilityUIModel
) {
    /**
     * Copies ability through its own deepCopy, so the copy does not share the ability object that
     * a data-class copy would reuse.
     */
    fun deepCopy(): AbilityMoreEditUIModel = AbilityMoreEditUIModel(isEdit, ability.deepCopy())
}
