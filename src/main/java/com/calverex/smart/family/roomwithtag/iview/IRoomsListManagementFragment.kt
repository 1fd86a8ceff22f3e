package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** The family's room list page, as RoomListManagementPresenter drives it. */
interface IRoomsListManagementFragment {
    fun updateData(data: ArrayList<RoomGroupBean>)

    fun deleteRoomUpdate(roomId: Long)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun showErrorMsg(msg: String)

    fun closePage()
}
