/*
 * Holds one room's name, id, device count and drag flags as an ItemData. Its visibility is stored
 * in visibe, and it reports drag and move permission from isDrag and isMove.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.roomwithtag.iview.drag.ItemData

class DragRoomItem(
    var roomName: String = "",
    var roomId: Long = 0,
    var roomDevNum: Int = 0,
    var visibe: Int = 0,
    var isDrag: Boolean = true,
    var isMove: Boolean = true
) : ItemData {
    override var visibility: Int
        get() = visibe;
        set(value) {visibe = value}

    override fun isCanDrag(): Boolean {
        return isDrag
    }

    override fun isCanMove(): Boolean {
        return isMove
    }

    override fun isCanChangeRecycler(): Boolean {
        return true
    }

}
