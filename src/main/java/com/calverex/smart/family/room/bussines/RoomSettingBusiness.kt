/*
 * Sends the cloud calls for rooms and room tags. Each method builds an ApiParams from an API name
 * in the companion object, version "1.0" and the homeId, then adds that call's post data. The
 * request is handed to the base class's async helpers, which report the result to the given
 * listener. None of these methods waits for a reply or changes local state.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.RoomGroupBean

/**
 * The cloud calls of a room's settings and of the room list: the family's rooms by tag, a room's
 * removal, tags added, renamed and removed, and the scenes the room shows.
 */
class RoomSettingBusiness : Business() {

    /**
     * ruleIds is sent as one whole list for the room.
     */
    fun saveRoomSceneList(homeId: Long, roomId: Long, ruleIds: List<String>, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_SAVE_ROOM_SCENE, "1.0", "homeId", homeId).apply {
            putPostData("roomId", roomId)
            putPostData("ruleIds", ruleIds)
        }
        asyncRequestBoolean(params, listener)
    }

    /**
     * The reply is read as a list of RoomGroupBean, one per tag.
     */
    fun getRoomGroupList(homeId: Long, listener: ResultListener<ArrayList<RoomGroupBean>>) {
        asyncArrayList(ApiParams(API_ROOM_GROUP_LIST, "1.0", "homeId", homeId), RoomGroupBean::class.java, listener)
    }

    /**
     * The reply is the created tag, read as a RoomGroupBean.
     */
    fun addRoomTag(homeId: Long, name: String, listener: ResultListener<RoomGroupBean>) {
        val params = ApiParams(API_ADD_ROOM_TAG, "1.0", "homeId", homeId).apply {
            putPostData("name", name)
        }
        asyncRequest(params, RoomGroupBean::class.java, listener)
    }

    /** tags: the tags' order; data: each tag's room ids, tag 0 holding the rooms without a tag. */
    fun sortRoomWithTag(homeId: Long, tags: List<String>, data: Map<String, List<String>>, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_SORT_ROOM_WITH_TAG, "1.0", "homeId", homeId).apply {
            putPostData("tags", tags)
            putPostData("data", data)
        }
        asyncRequestBoolean(params, listener)
    }

    /**
     * The tag id goes under the post key "roomGroupId", as it does in removeRoomTag.
     */
    fun updateRoomTagName(homeId: Long, roomTagId: Long, name: String, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_UPDATE_ROOM_TAG, "1.0", "homeId", homeId).apply {
            putPostData("roomGroupId", roomTagId)
            putPostData("name", name)
        }
        asyncRequestBoolean(params, listener)
    }

    fun removeRoomTag(homeId: Long, roomTagId: Long, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_REMOVE_ROOM_TAG, "1.0", "homeId", homeId).apply {
            putPostData("roomGroupId", roomTagId)
        }
        asyncRequestBoolean(params, listener)
    }

    /**
     * The listener receives a Boolean.
     */
    fun removeRoom(homeId: Long, roomId: Long, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_REMOVE_ROOM, "1.0", "homeId", homeId).apply {
            putPostData("roomId", roomId)
        }
        asyncRequestBoolean(params, listener)
    }

    /**
     * The API names that the ApiParams of each method above are built from.
     */
    companion object {
        const val API_ROOM_GROUP_LIST = "thing.m.room.group.list"
        const val API_REMOVE_ROOM = "thing.m.room.remove"
        const val API_ADD_ROOM_TAG = "thing.m.room.group.add"
        const val API_SORT_ROOM_WITH_TAG = "thing.m.room.group.sort"
        const val API_UPDATE_ROOM_TAG = "thing.m.room.group.update"
        const val API_REMOVE_ROOM_TAG = "thing.m.room.group.remove"
        const val API_SAVE_ROOM_SCENE = "thing.m.room.scene.save"
    }
}
