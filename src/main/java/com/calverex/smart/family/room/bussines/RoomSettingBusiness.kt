package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * The cloud calls of a room's settings: the scenes the room shows.
 */
class RoomSettingBusiness : Business() {

    fun saveRoomSceneList(homeId: Long, roomId: Long, ruleIds: List<String>, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_SAVE_ROOM_SCENE, "1.0", "homeId", homeId).apply {
            putPostData("roomId", roomId)
            putPostData("ruleIds", ruleIds)
        }
        asyncRequestBoolean(params, listener)
    }

    companion object {
        const val API_SAVE_ROOM_SCENE = "thing.m.room.scene.save"
    }
}
