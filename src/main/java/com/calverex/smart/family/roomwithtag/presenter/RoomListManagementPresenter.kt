/*
 * Connects a room-list management fragment to the shared RoomManagerViewModel. User actions show a
 * loading dialog and then call the view model. Results come back through the LiveData observers
 * registered in init, which hide the dialog and update the view. roomTagList mirrors the latest
 * grouped room list, and the observers are tied to the fragment's lifecycle and removed again in
 * onDestroy.
 */
package com.calverex.smart.family.roomwithtag.presenter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomListManagementPresenter(
    val context: Fragment,
    val view: IRoomsListManagementFragment,
    val viewModel: RoomManagerViewModel,
    ) : BasePresenter() {

    /**
     * This is a local copy of the grouped rooms. It is cleared and refilled rather than
     * reassigned, so updateData always receives the same list instance.
     */
    var roomTagList: ArrayList<RoomGroupBean> = arrayListOf()

    init {
        // Each emission replaces the whole contents of the local copy with the view model's new
        // grouped list and redraws the view.
        viewModel.allRoomLsit.observe(context) { value ->
            //刷新
            roomTagList.clear()
            roomTagList.addAll(value)
            view.updateData(roomTagList)
        }

        // Any failure dismisses the loading dialog, but a null error shows no message.
        viewModel.requestActionFail.observe(context) { error ->
            view.hideLoadingDialog()
            error?.let { view.showErrorMsg(it) }
        }

        // Any success hides the dialog, but only the sort-with-tag action closes the page. Other
        // actions show their effect through the next allRoomLsit emission.
        viewModel.requestActionSuccess.observe(context) { action ->
            view.hideLoadingDialog()
            if (action == RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG) {
                view.closePage()
            }
        }

        // Deletion reports the room id so the view can remove just that room instead of redrawing
        // the whole list.
        viewModel.deleteRoomSuccess.observe(context) { roomId ->
            L.d("TAG", "deleteRoomSuccess${roomId}")
            view.hideLoadingDialog()
            view.deleteRoomUpdate(roomId)
        }
    }

    /**
     * 添加未分组房间
     */
    fun addRoom(name: String) {
        view.showLoadingDialog()
        viewModel.addRoom(name)
    }

    /**
     * 添加标签房间
     */
    fun addRoom(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.addRoom(roomTagId, name)
    }

    /**
     * 删除房间
     */
    fun deleteRoom(roomId: Long) {
        view.showLoadingDialog()
        viewModel.deleteRoom(roomId)
    }

    /**
     * If the view model already holds a list, it is copied synchronously. Otherwise a fetch is
     * started and updateData receives an empty list now, with the real data arriving later through
     * the allRoomLsit observer.
     */
    fun getRoomlist() {
        roomTagList.clear()
        if (viewModel.allRoomLsit.value != null) {
            viewModel.allRoomLsit.value?.let {
                for (bean in it) {
                    roomTagList.add(bean)
                }
            }
        } else {
            viewModel.getRoomList()
        }
        view.updateData(roomTagList)
    }

    /**
     * 去往房间设置界面
     */
    fun goToRoomSetting(context: Context, roomId: Long) {
        view.showLoadingDialog()
        // The room is fetched before routing. On error, a null message is shown as an empty
        // string.
        viewModel.getTRoomBean(roomId, object : IResponse<TRoomBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                view.hideLoadingDialog()
                view.showErrorMsg(errorMessage ?: "")
            }

            override fun onSuccess(room: TRoomBean) {
                view.hideLoadingDialog()
                //去设置界面
                val urlBuilder = UrlBuilder(context, "room_setting")
                val bundle = Bundle()
                // The fetched bean's ids are cleared, and only roomId and homeId are passed to the
                // settings page in the bundle.
                room.ids = null
                bundle.putLong("roomId", room.roomId)
                bundle.putLong("homeId", viewModel.homeId)
                urlBuilder.params = bundle
                UrlRouter.execute(urlBuilder)
            }
        })
    }

    /**
     * Removes all four observers registered in init before the base cleanup runs.
     */
    override fun onDestroy() {
        viewModel.allRoomLsit.removeObservers(context)
        viewModel.deleteRoomSuccess.removeObservers(context)
        viewModel.requestActionFail.removeObservers(context)
        viewModel.requestActionSuccess.removeObservers(context)
        super.onDestroy()
    }

    /**
     * 删除房间标签
     */
    fun removeRoomTag(roomTagId: Long) {
        view.showLoadingDialog()
        viewModel.removeRoomTag(roomTagId)
    }

    /**
     * 修改标签房间名称
     */
    fun updateRoomTagName(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.updateRoomTagName(roomTagId, name)
    }

    /**
     * tags gives the tag ids in display order, and data maps each tag id to its room ids. On
     * success, the observer closes the page.
     */
    fun updateSortRoomListWithTag(
        tags: List<String>,
        data: Map<String, List<String>>
    ) {
        view.showLoadingDialog()
        viewModel.updateSortRoomListWithTag(tags, data)
    }
}
