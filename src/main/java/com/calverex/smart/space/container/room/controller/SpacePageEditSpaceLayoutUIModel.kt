/*
 * Describes the edit row for list diffing. Two models count as the same item when their roomId
 * values are equal, including both being null, and as having the same contents when spaceName
 * matches. A changed name alone is therefore a content change of the same item, and any other
 * model type fails both checks.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageEditSpaceLayoutUIModel(
    val roomId: Long?,
    val spaceName: String?
) :
    BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel) {
            spaceName == item.spaceName
        } else {
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel) {
            roomId == item.roomId
        } else {
            false
        }
    }

    override fun getItemViewType(): Int {
        return SpacePageEditItemViewController.ITEM_VIEW_TYPE
    }

}
