/*
 * Manages the screen for a single room tag. getRoomTag picks the tag out of the view model's
 * grouped list and keeps it in mRoomGroupBean. Later allRoomLsit emissions look the tag up again
 * by id, so the view shows fresh data or closes once the tag disappears. saveRoomList rebuilds the
 * full tag-to-room-id map for every group, placing the edited rooms under the current tag, and
 * sends it with the tag order to the view model.
 */
package com.calverex.smart.family.roomwithtag.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomTagManagementPresenter(
    val context: Fragment,
    val view: IRoomTagFragment,
    val viewModel: RoomManagerViewModel,
) : BasePresenter() {

    // 当前管理的房间标签
    private var mRoomGroupBean: RoomGroupBean? = null

    init {
        viewModel.allRoomLsit.observe(context) { value ->
            if (mRoomGroupBean != null) {
                // If the tag is no longer in the list, for example after it was removed, the page
                // closes.
                val data = value.filter { mRoomGroupBean?.roomGroupId == it.roomGroupId }
                if (data.isNotEmpty()) {
                    mRoomGroupBean = data[0]
                    mRoomGroupBean?.let {
                        view.updateData(it)
                    } ?: kotlin.run {
                        view.closePage()
                    }
                } else {
                    view.closePage()
                }
            }
        }

        viewModel.requestActionFail.observe(context) { error ->
            view.hideLoadingDialog()
            error?.let { view.showErrorMsg(it) }
        }

        viewModel.requestActionSuccess.observe(context) { action ->
            view.hideLoadingDialog()
            if (action == RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG) {
                view.closePage()
            } else if (action == RoomManagerViewModel.ACTION_DELETE_ROOM_TAG) {
                view.closePage()
            }
        }

        // After a room deletion only the dialog is hidden, because the list refresh arrives
        // through allRoomLsit.
        viewModel.deleteRoomSuccess.observe(context) { _ ->
            view.hideLoadingDialog()
        }
    }

    /**
     * Returns the view model's current cached value, which is null before any load.
     */
    fun getAllRoomList() = viewModel.allRoomLsit.value
    fun getRoomTag(id: Long) {
        // If several groups share the id, the last one wins. If none match, an earlier value of
        // mRoomGroupBean is kept.
        viewModel.allRoomLsit.value?.filter { it.roomGroupId == id }?.forEach {
            mRoomGroupBean = it
        }
        mRoomGroupBean?.let {
            view.updateData(it)
        }
        // When there is no cached list or no group matches on the first lookup, the page closes.
        if (mRoomGroupBean == null) {
            view.closePage()
        }
    }

    /**
     * 删除房间标签
     */
    fun removeRoomTag(roomTagId: Long) {
        view.showLoadingDialog()
        viewModel.removeRoomTag(roomTagId)
    }

    /**
     * Sends a room-id list for every group at once, not only for the edited tag.
     */
    fun saveRoomList(mRoomList: ArrayList<RoomBean>?) {
        view.showLoadingDialog()
        val allRoomList = getAllRoomList()
        val data = mutableMapOf<String, ArrayList<String>>()
        allRoomList?.forEach { item ->
            if (item.roomGroupId == mRoomGroupBean?.roomGroupId) {
                val newList = mRoomList?.let { ArrayList<String>(it.size) }
                mRoomList?.forEach { newList?.add(it.roomId.toString()) }
                mRoomGroupBean?.let {
                    data[it.roomGroupId.toString()] = newList ?: arrayListOf()
                }
            } else {
                // 缺省标签
                if (item.roomGroupId == 0L) {
                    val cloneArrayList = arrayListOf<RoomBean>()
                    mRoomGroupBean?.rooms?.forEach { groupBean ->
                        //所要保存的列表是否已经包含
                        val groupBeanSave = mRoomList?.firstOrNull { it.roomId == groupBean.roomId }
                        if (groupBeanSave == null) {
                            cloneArrayList.add(groupBean)
                        }
                    }
                    val mutableListOf = item.rooms?.let { ArrayList<String>(it.size) }
                    item.rooms?.forEach { mutableListOf?.add(it.roomId.toString()) }
                    // The rooms taken out of the tag follow the group's own; the cached group in
                    // the view model's value is left as it is.
                    cloneArrayList.forEach { mutableListOf?.add(it.roomId.toString()) }
                    // Rooms moved into the current tag leave the group without a tag.
                    mRoomList?.forEach { mutableListOf?.remove(it.roomId.toString()) }
                    data[item.roomGroupId.toString()] = mutableListOf ?: arrayListOf()
                } else {
                    // 其他标签
                    val newList =
                        item.rooms?.let { rooms -> ArrayList<String>(rooms.size).apply { rooms.forEach { add(it.roomId.toString()) } } }
                            ?: arrayListOf()
                    // 移除在mRoomList中出现的本标签房间
                    val newList2 = newList.clone() as ArrayList<String>
                    // Drops from this tag any room in mRoomList whose tagId is this tag, because
                    // those rooms now belong to the current tag. For example, room 3 with tagId 7
                    // is removed from tag 7's list.
                    mRoomList?.filter {
                        //当前被移出的房间列表
                        it.tagId == item?.roomGroupId
                    }?.forEach {
                        newList2.remove(it.roomId.toString())
                    }
                    data[item.roomGroupId.toString()] = newList2
                }
            }
        }

        // 房间标签列表
        val tagsList = allRoomList?.filter { it.roomGroupId != 0L }
            ?.let { groups -> ArrayList<String>(groups.size).apply { groups.forEach { add(it.roomGroupId.toString()) } } }
            ?: arrayListOf()

        // The outcome arrives through requestActionSuccess, which closes the page for a sort, or
        // through requestActionFail.
        viewModel.updateSortRoomListWithTag(tagsList, data)
    }


    /**
     * 修改标签房间名称
     */
    fun updateRoomTagName(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.updateRoomTagName(roomTagId, name)
    }
}
