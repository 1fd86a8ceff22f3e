package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A room page's door lock row (written from its controller): the ability, and its state; a changed state binds the row again. */
class SpacePageDoorLockSpaceLayoutUIModel(ability: AbilityUIModel, val status: String?) : SingleAbilitySpaceLayoutUIModel(ability) {
    override fun getItemViewType(): Int = SpacePageDoorLockItemViewController.ITEM_VIEW_TYPE

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        super.areContentsTheSame(item) && item is SpacePageDoorLockSpaceLayoutUIModel && status == item.status

    override fun equals(other: Any?): Boolean = super.equals(other) && other is SpacePageDoorLockSpaceLayoutUIModel && status == other.status

    override fun hashCode(): Int = super.hashCode()
}
