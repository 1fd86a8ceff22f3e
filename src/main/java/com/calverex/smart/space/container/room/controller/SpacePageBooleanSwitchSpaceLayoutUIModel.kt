package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A room page's boolean switch row (written from its controller): the ability, and its state; a changed state binds the row again. */
class SpacePageBooleanSwitchSpaceLayoutUIModel(ability: AbilityUIModel, val isOn: Boolean) : SingleAbilitySpaceLayoutUIModel(ability) {
    override fun getItemViewType(): Int = SpacePageBooleanSwitchItemViewController.ITEM_VIEW_TYPE

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        super.areContentsTheSame(item) && item is SpacePageBooleanSwitchSpaceLayoutUIModel && isOn == item.isOn

    override fun equals(other: Any?): Boolean = super.equals(other) && other is SpacePageBooleanSwitchSpaceLayoutUIModel && isOn == other.isOn

    override fun hashCode(): Int = super.hashCode()
}
