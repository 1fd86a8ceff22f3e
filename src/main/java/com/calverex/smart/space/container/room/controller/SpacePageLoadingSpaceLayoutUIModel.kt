/*
 * Models a loading row tied to a single room id, for the space page list.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageLoadingSpaceLayoutUIModel(val roomId: Long) :
    BasicSpaceLayoutUIModel<ExtData>() {

    override fun getItemViewType(): Int {
        return SpacePageLoadingViewController.ITEM_VIEW_TYPE
    }

    /**
     * Two loading models count as the same row only when their room ids match, so a reload for
     * room 5 keeps the existing row.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageLoadingSpaceLayoutUIModel && this.roomId == item.roomId
    }

    /**
     * The only data is the room id, so same item also means same contents and never triggers a
     * rebind.
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageLoadingSpaceLayoutUIModel && this.roomId == item.roomId
    }
}
