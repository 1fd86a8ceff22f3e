package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** A room page's hint row where the room has no scene yet (written from its controller): one a room, its text. */
class SpacePageSceneHintSpaceLayoutUIModel(val roomId: Long?, val hint: String?) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getItemViewType(): Int = SpacePageSceneHintItemViewController.ITEM_VIEW_TYPE

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageSceneHintSpaceLayoutUIModel && roomId == item.roomId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageSceneHintSpaceLayoutUIModel && hint == item.hint
}
