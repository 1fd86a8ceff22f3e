package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** The page of one room tag, as RoomTagManagementPresenter drives it. */
interface IRoomTagFragment {
    fun updateData(data: RoomGroupBean)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun showErrorMsg(msg: String)

    fun closePage()
}
