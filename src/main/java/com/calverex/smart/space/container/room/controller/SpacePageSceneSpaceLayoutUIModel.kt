/*
 * Describes one scene row, keyed by its rule id, and decides how list diffing treats it.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneSpaceLayoutUIModel(
    val ruleId: String?,
    val ruleName: String?,
    val icon: String?,
    val background: String?,
    val hasTimer: Boolean?
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun getItemViewType(): Int {
        return SpacePageSceneItemViewController.ITEM_VIEW_TYPE
    }

    /**
     * Identity rests on ruleId alone, so two models with null ids also count as the same item.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageSceneSpaceLayoutUIModel) {
            ruleId == item.ruleId
        } else {
            false
        }
    }

    /**
     * The data class equals compares all five constructor properties. So with the same ruleId, a
     * change from hasTimer false to true marks the contents changed and rebinds the row.
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneSpaceLayoutUIModel) {
            return this == item
        }
        return false
    }
}
