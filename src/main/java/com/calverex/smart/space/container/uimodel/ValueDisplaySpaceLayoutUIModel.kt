package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.controller.ValueDisplayItemViewController

/** A space card's Value display row of one ability (written from its controller and holder). */
class ValueDisplaySpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {
    override fun getItemViewType(): Int = ValueDisplayItemViewController.ITEM_VIEW_TYPE
}
