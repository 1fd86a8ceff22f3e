/*
 * Groups the layout models shown on one standard large card for a room. Diffing matches cards by
 * room id and compares contents through LayoutEqualsUtil.listEquals over the shown models, while
 * equals checks both the room id and the list.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

class SpaceLargeCardStandardSpaceLayoutUIModel(
    val roomId: Long?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        if (item !is SpaceLargeCardStandardSpaceLayoutUIModel) false
        else LayoutEqualsUtil.listEquals(showLayoutUIModels, item.showLayoutUIModels)

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        if (item !is SpaceLargeCardStandardSpaceLayoutUIModel) false
        else roomId == item.roomId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardStandardSpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false
        if (!LayoutEqualsUtil.listEquals(showLayoutUIModels, other.showLayoutUIModels)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // Uses the list's own hashCode, which is built from each element's hashCode.
        result = 31 * result + showLayoutUIModels.hashCode()
        return result
    }
}
