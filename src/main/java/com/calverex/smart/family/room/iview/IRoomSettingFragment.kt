/*
 * Callbacks through which the presenter shows a room's name, tag and details, shows or hides the
 * tag row, reports loading and errors, and closes the page.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/**
 * The room settings page as RoomSettingPresenter drives it.
 */
interface IRoomSettingFragment {
    fun updateRoomName(name: String?)

    fun updateRoomTagName(tagName: String?)

    fun showRoomTagItem(show: Boolean)

    fun updateData(roomInfo: RoomInfoBean)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun showErrorMsg(msg: String)

    fun closePage()
}
