package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A room page's enum list row (written from its controller): the ability, and its state; a changed state binds the row again. */
class SpacePageEnumListSpaceLayoutUIModel(ability: AbilityUIModel, val value: String?) : SingleAbilitySpaceLayoutUIModel(ability) {
    override fun getItemViewType(): Int = SpacePageEnumListItemViewController.ITEM_VIEW_TYPE

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        super.areContentsTheSame(item) && item is SpacePageEnumListSpaceLayoutUIModel && value == item.value

    override fun equals(other: Any?): Boolean = super.equals(other) && other is SpacePageEnumListSpaceLayoutUIModel && value == other.value

    override fun hashCode(): Int = super.hashCode()
}
