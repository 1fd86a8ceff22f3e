/*
 * Tag rename and removal come in two forms: one gives only the tag id, the other the family id as
 * well. Every other callback carries the family id first.
 */
package com.calverex.smart.family.callback

/** Told of changes to a family's rooms and room tags. */
interface RoomTagChangeListener {
    fun onRoomTagNameUpdated(tagId: Long)

    fun onRoomTagRemoved(tagId: Long)

    fun onRoomTagNameUpdated(familyId: Long, tagId: Long)

    fun onRoomTagRemoved(familyId: Long, tagId: Long)

    fun onRoomAddWithTag(familyId: Long)

    fun onRoomAdded(familyId: Long, roomName: String)

    fun onRoomDeleted(familyId: Long, roomId: Long)

    fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String)

    fun onRoomTagAdded(familyId: Long, tagName: String)

    fun onRoomTagSortListUpdated(familyId: Long)
}
