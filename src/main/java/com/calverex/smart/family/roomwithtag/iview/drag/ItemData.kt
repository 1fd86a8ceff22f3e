package com.calverex.smart.family.roomwithtag.iview.drag

/**
 * A row of the drag-sorted room list: whether it shows, and whether it may be dragged, moved or
 * carried to another list.
 */
interface ItemData {
    var visibility: Int

    fun isCanDrag(): Boolean

    fun isCanMove(): Boolean

    fun isCanChangeRecycler(): Boolean
}
