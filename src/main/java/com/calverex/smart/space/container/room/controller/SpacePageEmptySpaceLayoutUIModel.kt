/*
 * Models the empty-state row. Identity follows roomId and content follows only showButton, so
 * toggling showButton for the same room is a content change. A model of any other type never
 * matches. getItemViewType links this model to SpacePageEmptyViewController's 4505.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageEmptySpaceLayoutUIModel(val showButton: Boolean, val roomId: Long?) :
    BasicSpaceLayoutUIModel<ExtData>() {

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEmptySpaceLayoutUIModel) {
            showButton == item.showButton
        } else {
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEmptySpaceLayoutUIModel) {
            roomId == item.roomId
        } else {
            false
        }
    }

    override fun getItemViewType(): Int {
        return SpacePageEmptyViewController.ITEM_VIEW_TYPE
    }
}
