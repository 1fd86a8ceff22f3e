package com.calverex.smart.family.bean

/**
 * A room of a family as the room lists with tags show it: its id and name, and the tag (room
 * group) it is filed under (tag 0 is the group of rooms without a tag), and its number of devices.
 */
class RoomBean {
    var roomId: Long = 0
    var roomName: String? = null
    var tagId: Long = 0
    var tagName: String? = null
    var devSize: Int = 0
}
