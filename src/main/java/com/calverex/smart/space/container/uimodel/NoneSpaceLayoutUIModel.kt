/*
 * Gives a card of no known kind an empty row that the list can still diff.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.controller.NoneItemViewController

/** A space card of no known kind: an empty row (NoneItemViewController). */
class NoneSpaceLayoutUIModel : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * This view type sends the row to NoneItemViewController's layout.
     */
    override fun getItemViewType(): Int = NoneItemViewController.ITEM_VIEW_TYPE

    /**
     * These models carry no id, so any two count as the same item.
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean = item is NoneSpaceLayoutUIModel

    /**
     * They carry no contents either, so a diff never reports the row changed.
     */
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean = item is NoneSpaceLayoutUIModel
}
