package com.calverex.smart.family.api

/**
 * Told the room chosen in the room picker (AbsFamilyRoomChooseService.showChooseRoomDialog); 0
 * when no room was chosen where none has to be.
 */
interface RoomSelectCallback {
    fun onRoomSelected(roomId: Long)
}
