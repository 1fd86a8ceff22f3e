package com.calverex.smart.family.room.iview

import com.calverex.smart.family.bean.RoomGroupBean

/**
 * The tag page of a room's settings as RoomsettingRoomtagPresenter drives it.
 */
interface IRoomSettingRoomTagFragment {
    fun updateData(roomGroups: ArrayList<RoomGroupBean>)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun showErrorMsg(msg: String)

    fun closePage()
}
