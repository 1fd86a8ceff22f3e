package com.calverex.smart.family.api

/**
 * Told the rooms checked in the room picker (AbsFamilyRoomChooseService.showChooseRoomDialog).
 */
interface RoomCheckCallback {
    fun onRoomsChecked(roomIds: List<Long>)
}
