package com.calverex.smart.family.utils

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.home.sdk.ThingHomeSdk

/** The rooms of the current family as the home SDK last loaded them. */
object DeviceFilterUtil {

    /** The room with its devices and groups, or null when the current family has no such room. */
    fun transferTRoomBean(roomId: Long): TRoomBean? {
        val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: return null
        val room = ThingHomeSdk.getDataInstance().getHomeRoomList(homeId)?.firstOrNull { it.roomId == roomId }
            ?: return null
        return TRoomBean().apply {
            this.roomId = room.roomId
            name = room.name
            ids = ArrayList<DeviceInRoomBean>().apply {
                room.deviceList?.forEach { add(DeviceInRoomBean(it.devId, false)) }
                room.groupList?.forEach { add(DeviceInRoomBean(it.id.toString(), true)) }
            }
        }
    }
}
