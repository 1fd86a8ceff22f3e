/*
 * A list item model for an empty large space card, identified only by its room id, so diffing
 * treats two empty cards for the same room as the same item with the same contents.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpaceLargeCardEmptySpaceLayoutUIModel(
    val roomId: Long?,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        if (item !is SpaceLargeCardEmptySpaceLayoutUIModel) false
        else this == item

    /**
     * Identity is the room id alone, and a null id matches another null id.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        if (item !is SpaceLargeCardEmptySpaceLayoutUIModel) false
        else roomId == item.roomId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEmptySpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false

        return true
    }

    override fun hashCode(): Int {
        return roomId.hashCode()
    }
}
