package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.controller.EnumDisplayItemViewController

/** A space card's Enum display row of one ability (written from its controller and holder). */
class EnumDisplaySpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {
    override fun getItemViewType(): Int = EnumDisplayItemViewController.ITEM_VIEW_TYPE
}
