/*
 * Implements the room-choosing service by reading per-room video settings from preferences and
 * opening the room picker dialog. Both picker entry points check admin restriction first and show
 * a no-permission tip instead when restricted. Video settings are keyed by a fixed prefix followed
 * by the room id.
 */
package com.calverex.smart.family

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment
import com.calverex.smart.family.utils.isAdminPermissionRestricted
import com.calverex.smart.family.utils.showNoManagerPermissionTip
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.family.api.AbsFamilyRoomChooseService")
class FamilyRoomChooseService : AbsFamilyRoomChooseService() {

    override fun getRoomVideoDevIds(roomId: Long): List<String> {
        // The key is the prefix plus the id, e.g. room_setting_video_devlist_42 for room 42.
        val roomDevIdsStr = PreferencesUtil.getString("room_setting_video_devlist_" + roomId)
        // A missing or empty stored string gives an empty list.
        if (TextUtils.isEmpty(roomDevIdsStr)) {
            return ArrayList()
        }
        ArrayList<String>()
        // The whole stored string becomes the single list element; it is not split into separate
        // ids.
        return arrayListOf(roomDevIdsStr)
    }

    override fun isOpenRoomVideoView(homeId: Long, roomId: Long): Boolean {
        // A home without video support always returns false, whatever the room's switch holds.
        if (!supportVideo(homeId)) { // 首先家庭是否支持摄像头
            return false
        }
        // Defaults to true, so a room with no stored switch shows the video view once its home
        // supports video.
        return PreferencesUtil.getBoolean("room_setting_video_switch_" + roomId, true) // 房间下是否打开展示
    }

    override fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>?,
        callback: RoomCheckCallback
    ) {
        // Restricted users never reach the picker, and the callback is not invoked.
        if (isAdminPermissionRestricted()) { // 不是管理员
            showNoManagerPermissionTip(activity)
            return
        }
        DevChooseRoomFragment.show(activity, defaultRoomIds, callback)
    }

    override fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean?,
        defaultRoomId: Long?,
        callback: RoomSelectCallback
    ) {
        if (isAdminPermissionRestricted()) { // 不是管理员
            showNoManagerPermissionTip(activity)
            return
        }
        // This overload passes the must-choose flag and one default room rather than a list.
        DevChooseRoomFragment.show(activity, mustChoose, defaultRoomId, callback)
    }
}
