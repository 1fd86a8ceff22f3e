/*
 * Contract for the room-choosing micro service: two picker overloads, one taking a list of default
 * rooms with a check callback and one taking a single default room with a select callback, plus
 * two queries for the room's top video view.
 */
package com.calverex.smart.family.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

/**
 * Calls that omit arguments get null default rooms and mustChoose false; the callback type decides
 * which overload a call binds to.
 */
abstract class AbsFamilyRoomChooseService : MicroService() {
    /**
     * 展示选择房间弹框
     * @param defaultRoomIds 默认展示房间Id列表
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>? = null,
        callback: RoomCheckCallback
    )

    /**
     * 展示选择房间弹框
     * @param mustChoose 是否必须选择房间
     * @param defaultRoomId 默认选择的房间Id
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean? = false,
        defaultRoomId: Long? = null,
        callback: RoomSelectCallback
    )

    /**
     * 房间视频摄像头够能是否打开
     * @param roomId 房间id
     */
    abstract fun isOpenRoomVideoView(homeId: Long, roomId: Long): Boolean

    /**
     * 房间顶部视频展示设备列表
     * @param roomId 房间id
     */
    abstract fun getRoomVideoDevIds(roomId: Long): List<String>
}
