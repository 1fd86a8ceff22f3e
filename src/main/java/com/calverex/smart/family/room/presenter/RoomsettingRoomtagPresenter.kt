/*
 * Connects a room-tag fragment to RoomSettingViewModel. The init block observes the room group
 * list, action success and action failure, and each observer hides the loading dialog. The public
 * methods show that dialog and then call the view model, so one of those observers is what
 * dismisses it. saveRoomList builds the full mapping from room group to room ids out of the cached
 * list before it sends the update.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomsettingRoomtagPresenter(
    val context: Fragment,
    val view: IRoomSettingRoomTagFragment,
    val viewModel: RoomSettingViewModel
) : BasePresenter() {

    init {
        viewModel.allRoomLsit.observe(context) {
            view.hideLoadingDialog()
            view.updateData(ArrayList(it))
        }

        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            // Only a finished sort-with-tag action closes the page. Other success codes just
            // dismiss the loading dialog.
            if (it == RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG) {
                view.closePage()
            }
        }

        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            it?.let { msg -> view.showErrorMsg(msg) }
        }

    }

    fun addRoomToNewRoomTag(currentRoomId: Long, currentTagId: Long, editTextContent: String) {
        view.showLoadingDialog()
        viewModel.addRoomToNewRoomTag(currentRoomId, currentTagId, editTextContent)
    }

    private val allRoomList: List<RoomGroupBean>? get() = viewModel.allRoomLsit.value

    fun getRoomList() {
        view.showLoadingDialog()
        viewModel.getRoomList()
    }

    fun saveRoomList(roomId: Long, currentTagId: Long, choiceTagId: Long) {
        view.showLoadingDialog()

        // 1、获取所有标签分组
        val allRoomList = this.allRoomList
        // Keys are room group ids as strings, and values are the room ids in that group as
        // strings.
        val allRoomListMapByRoomGroup = mutableMapOf<String, ArrayList<String>>()

        allRoomList?.let {
            it.forEach {
                // The rooms are copied into a new ArrayList, so the remove and add below never
                // touch the bean's own rooms.
                var roomIdList = ArrayList(it.rooms?.map { it.roomId.toString() } ?: emptyList())
                //删除原标签中正在移动的房间
                if (it.roomGroupId == currentTagId && roomIdList.isNotEmpty()) {
                    // remove(String) drops the first matching id. If the room is not in this
                    // group, the list stays the same.
                    roomIdList.remove(roomId.toString())
                }
                // 添加正在移动的房间到新的标签房间列表中
                if (it.roomGroupId == choiceTagId) {
                    // Example: moving room 2 from group 5 [1,2,3] to group 7 [4] gives 5→[1,3] and
                    // 7→[4,2]. If both tag ids are equal, the room is removed and then appended at
                    // the end.
                    roomIdList.add(roomId.toString())
                }
                allRoomListMapByRoomGroup[it.roomGroupId.toString()] = roomIdList
            }
        }

        // The list of group ids leaves out id 0, but the map still holds group 0's rooms. If no
        // list is cached, an empty list and an empty map are sent.
        viewModel.updateRoomTag(allRoomList?.filter { it.roomGroupId != 0L }?.map { it.roomGroupId.toString() } ?: emptyList(), allRoomListMapByRoomGroup)
    }
}
