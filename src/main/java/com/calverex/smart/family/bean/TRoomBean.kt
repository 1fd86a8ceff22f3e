package com.calverex.smart.family.bean

/** A room of the family as the room list fetches it before its settings open: its id, name and tag. */
class TRoomBean {
    var roomId: Long = 0
    var name: String? = null
    var tagId: Long = 0
    /** The ids the room holds (its devices); the room list clears them before routing. */
    var ids: List<String>? = null
}
