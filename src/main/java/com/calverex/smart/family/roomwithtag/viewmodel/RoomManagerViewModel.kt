/*
 * Each change goes through the home SDK (room creation) or RoomSettingBusiness (everything else).
 * A failure posts its message to requestActionFail; a success posts an ACTION_* code, or the room
 * id for a deletion, and then calls getRoomList so that allRoomLsit is read again from the server.
 * Adding a room under a tag takes two requests: the SDK creates the room, then sort rewrites every
 * tag's room ids, built from the current allRoomLsit value plus the new id. getTRoomBean leaves
 * the LiveData alone and answers only through its own callback.
 */
package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * The room list and tag management's view model, shared by the page's fragments (the page's
 * activity scopes it): the family's rooms by tag (allRoomLsit, reloaded after each change), rooms
 * added (without a tag or in one) and removed, and tags renamed, removed and sorted. Results are
 * posted, so they may come from any thread.
 */
class RoomManagerViewModel : ViewModel() {
    /**
     * The family that every request targets, read each time a request is made; it starts at 0
     * until the page sets it.
     */
    var homeId = 0L

    /**
     * Besides feeding the pages, its current value is the base that addRoom(roomTagId, name)
     * rebuilds the sort from. If it is still empty then, that sort sends an empty tag order and
     * only the new room under its tag.
     */
    val allRoomLsit = MutableLiveData<List<RoomGroupBean>>()

    /**
     * The message can be null when the failed response carries none.
     */
    val requestActionFail = SingleLiveEvent<String?>()

    /**
     * Holds one of the ACTION_* codes from the companion object; it is posted before the reload is
     * requested.
     */
    val requestActionSuccess = SingleLiveEvent<Int>()

    /**
     * Carries the removed room's id instead of an action code.
     */
    val deleteRoomSuccess = SingleLiveEvent<Long>()

    /**
     * Created on first use and kept for the view model's life.
     */
    private val business by lazy { RoomSettingBusiness() }

    /**
     * A null result is posted as an empty list, so observers never get null from this path.
     */
    fun getRoomList() {
        business.getRoomGroupList(homeId, object : Business.ResultListener<ArrayList<RoomGroupBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                allRoomLsit.postValue(bizResult ?: arrayListOf())
            }
        })
    }

    /** A room without a tag. */
    fun addRoom(name: String) {
        // The new room belongs to no tag, so a reload is enough and no sort follows.
        ThingHomeSdk.newHomeInstance(homeId).addRoom(name, object : IThingResultCallback<RoomBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }

            override fun onSuccess(result: RoomBean?) {
                requestActionSuccess.postValue(ACTION_ADD_ROOM)
                getRoomList()
            }
        })
    }

    /** A room filed under the tag, after the tag's rooms. */
    fun addRoom(roomTagId: Long, name: String) {
        ThingHomeSdk.newHomeInstance(homeId).addRoom(name, object : IThingResultCallback<RoomBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }

            override fun onSuccess(result: RoomBean?) {
                // Example: groups are tag 5 with rooms 1 and 2, and group 0 with room 3; a new
                // room 9 for tag 5 gives data {"5": [1, 2, 9], "0": [3]} and tags ["5"]. Group 0
                // stays in data but is left out of the tag order. A tag id missing from the list
                // gets a new entry holding only the new room.
                val groups = allRoomLsit.value.orEmpty()
                val data = groups.associate { group ->
                    group.roomGroupId.toString() to group.rooms.map { it.roomId.toString() }
                }.toMutableMap()
                data[roomTagId.toString()] = data[roomTagId.toString()].orEmpty() + result!!.roomId.toString()
                sort(groups.filter { it.roomGroupId != 0L }.map { it.roomGroupId.toString() }, data, ACTION_ADD_ROOM)
            }
        })
    }

    /**
     * A success posts to deleteRoomSuccess rather than requestActionSuccess, then reloads.
     */
    fun deleteRoom(roomId: Long) {
        business.removeRoom(homeId, roomId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                deleteRoomSuccess.postValue(roomId)
                getRoomList()
            }
        })
    }

    /** The room as the family lists it now; a room the family no longer holds is an error. */
    fun getTRoomBean(roomId: Long, response: IResponse<TRoomBean>) {
        // Reads the grouped list afresh instead of using allRoomLsit, so the answer reflects the
        // server at call time.
        business.getRoomGroupList(homeId, object : Business.ResultListener<ArrayList<RoomGroupBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                response.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                // Searches the rooms of every group and takes the first one with the id; the tag
                // id comes from the room itself.
                val room = bizResult.orEmpty().flatMap { it.rooms }.firstOrNull { it.roomId == roomId }
                if (room == null) {
                    response.onError(ROOM_NOT_EXIST, ROOM_NOT_EXIST)
                    return
                }
                response.onSuccess(TRoomBean().apply {
                    this.roomId = room.roomId
                    name = room.roomName
                    tagId = room.tagId
                })
            }
        })
    }

    /** The tag goes; its rooms stay in the family without a tag. */
    fun removeRoomTag(roomTagId: Long) {
        business.removeRoomTag(homeId, roomTagId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionSuccess.postValue(ACTION_DELETE_ROOM_TAG)
                getRoomList()
            }
        })
    }

    fun updateRoomTagName(roomTagId: Long, name: String) {
        business.updateRoomTagName(homeId, roomTagId, name, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionSuccess.postValue(ACTION_UPDATE_ROOM_TAG_NAME)
                getRoomList()
            }
        })
    }

    /** Saves the tags' order (tags, without tag 0) and each tag's rooms (data: tag id -> room ids). */
    fun updateSortRoomListWithTag(tags: List<String>, data: Map<String, List<String>>) {
        sort(tags, data, ACTION_SORT_ROOM_WITH_TAG)
    }

    /**
     * Shared by reordering and by adding to a tag; action only picks the code that a success
     * posts, so the same request reports ACTION_SORT_ROOM_WITH_TAG or ACTION_ADD_ROOM.
     */
    private fun sort(tags: List<String>, data: Map<String, List<String>>, action: Int) {
        business.sortRoomWithTag(homeId, tags, data, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                requestActionSuccess.postValue(action)
                getRoomList()
            }
        })
    }

    /**
     * Codes 30 to 33 are posted on requestActionSuccess, so observers can tell which change
     * finished.
     */
    companion object {
        /** The rooms were filed under their tags anew (the tag order and each tag's rooms saved). */
        const val ACTION_SORT_ROOM_WITH_TAG = 30
        const val ACTION_ADD_ROOM = 31
        const val ACTION_DELETE_ROOM_TAG = 32
        const val ACTION_UPDATE_ROOM_TAG_NAME = 33
        /**
         * getTRoomBean passes this as both the error code and the message.
         */
        private const val ROOM_NOT_EXIST = "ROOM_NOT_EXIST"
    }
}
