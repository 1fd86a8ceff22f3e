package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The room list and tag management's view model. So far only its action codes are in the build,
 * which the room settings' tag page shares (RoomsettingRoomtagPresenter); the list pages that use
 * the rest (RoomListManagementPresenter, RoomTagManagementPresenter) wait in unbuilt/.
 */
class RoomManagerViewModel : ViewModel() {
    companion object {
        /** The rooms were filed under their tags anew (the tag order and each tag's rooms saved). */
        const val ACTION_SORT_ROOM_WITH_TAG = 30
    }
}
