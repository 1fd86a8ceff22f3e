/*
 * Counts the devices assigned to a room and hands the count to a callback. getAllRoomDeviceList
 * checks whether the home plugin's data instance already holds the home's room list. If it does,
 * it counts at once. If not, it requests the home detail and counts once that request returns,
 * whether it succeeds or fails. call resolves the room id to a TRoomBean and counts its id list.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin

object CommonUtils {
    internal fun call(roomId: Long,callback: (Int) -> Unit) {
        var value: Int
        val bean: TRoomBean? = DeviceFilterUtil.transferTRoomBean(roomId)
        val ids: ArrayList<DeviceInRoomBean>? = bean?.getIds()
        // Reports 0 when the room can't be resolved or has no id list; otherwise the list size,
        // e.g. three DeviceInRoomBean entries give 3.
        value = if (bean == null || ids == null) {
            0
        } else {
            ids.size
        }
        callback(value)
    }

    fun getAllRoomDeviceList(homeId: Long, roomId: Long, callback: (Int) -> Unit) {
        val plugin: IThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)
        val roomList = plugin.getDataInstance().getHomeRoomList(homeId)
        // An empty room list is treated like a missing one, so a home with no rooms always
        // triggers the detail request.
        if (roomList != null && roomList.isNotEmpty()) {
            call(roomId,callback)
        } else {
            // Rooms not cached yet: load the home detail first, then count either way
            plugin.newHomeInstance(homeId).getHomeDetail(object :IThingHomeResultCallback{
                override fun onError(errorCode: String, errorMsg: String) {
                    // The error path still counts, so the caller gets a value, possibly 0, rather
                    // than no reply.
                    call(roomId, callback = callback)
                }

                override fun onSuccess(bean: HomeBean) {
                    call(roomId,callback)
                }
            })
        }
    }
}
