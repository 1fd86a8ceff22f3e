package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.bean.RoomBean

/** The row buttons of a room tag's page: a room taken out of the tag, or put in it. */
interface RoomTagItemClickListener {
    fun onDeleteRoom(room: RoomBean)

    fun onAddRoomInTag(room: RoomBean)
}
