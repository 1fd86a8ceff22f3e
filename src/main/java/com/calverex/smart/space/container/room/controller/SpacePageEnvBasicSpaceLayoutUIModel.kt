package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** A room page's environment row (written from its controller): one a room, the room's environment text. */
class SpacePageEnvBasicSpaceLayoutUIModel(val roomId: Long?, val env: String?) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getItemViewType(): Int = SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageEnvBasicSpaceLayoutUIModel && roomId == item.roomId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageEnvBasicSpaceLayoutUIModel && env == item.env
}
