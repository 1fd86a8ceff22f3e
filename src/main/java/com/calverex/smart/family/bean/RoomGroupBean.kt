package com.calverex.smart.family.bean

/**
 * A tag of a family's rooms (a room group) with its rooms in their order; the group with id 0
 * holds the rooms without a tag.
 */
class RoomGroupBean {
    var roomGroupId: Long = 0
    var name: String? = null
    var rooms: MutableList<RoomBean> = ArrayList()

    /** The tag's name as the room choice shows it; empty for the group without a tag. */
    val roomGroupName: String
        get() = name.orEmpty()
}
