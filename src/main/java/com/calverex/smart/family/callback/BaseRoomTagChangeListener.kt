/*
 * Implements every RoomTagChangeListener callback as an empty body, so subclasses override only
 * the room and tag events they care about. Tag rename and removal each come in a tag-only and a
 * family-scoped overload; overriding one does not forward to the other.
 */
package com.calverex.smart.family.callback

abstract class BaseRoomTagChangeListener : RoomTagChangeListener {
    override fun onRoomTagNameUpdated(tagId: Long) {

    }

    override fun onRoomTagRemoved(tagId: Long) {

    }

    override fun onRoomTagNameUpdated(familyId: Long, tagId: Long) {

    }

    override fun onRoomTagRemoved(familyId: Long, tagId: Long) {

    }

    override fun onRoomAddWithTag(familyId: Long) {

    }

    override fun onRoomAdded(familyId: Long, roomName: String) {

    }

    override fun onRoomDeleted(familyId: Long, roomId: Long) {

    }

    override fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String) {

    }

    override fun onRoomTagAdded(familyId: Long, tagName: String) {

    }

    override fun onRoomTagSortListUpdated(familyId: Long) {

    }
}
