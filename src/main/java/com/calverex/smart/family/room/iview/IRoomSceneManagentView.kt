package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** The room scene management page, as its presenter drives it. */
interface IRoomSceneManagentView {
    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun updateData(roomSceneList: List<RoomInfoBean.SceneInRoom>, otherSceneList: List<RoomInfoBean.SceneInRoom>)

    fun closePage()

    fun showErrorMsg(msg: String)
}
