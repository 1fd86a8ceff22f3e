/*
 * Models the room page's single place holder row, which carries no data of its own.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** The room page's place holder row (SpacePageHolderItemViewController). */
class SpacePageHolderSpaceLayoutUIModel : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * This view type sends the row to SpacePageHolderItemViewController.
     */
    override fun getItemViewType(): Int = SpacePageHolderItemViewController.ITEM_VIEW_TYPE

    /**
     * Any two place holder models count as one item, so a rebuilt list matches the old row instead
     * of removing and inserting it.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean = item is SpacePageHolderSpaceLayoutUIModel

    /**
     * With no fields, its contents never differ, so a diff finds nothing to bind again.
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean = item is SpacePageHolderSpaceLayoutUIModel
}
