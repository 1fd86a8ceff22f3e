/*
 * Holds room page state for the whole process in one object: whether a home exists, whether rooms
 * show as tabs, and the selected room. Each flag is volatile, so a write on one thread is seen by
 * readers on others. homeExist is only ever set to true here, and destroy clears only the selected
 * room.
 */
package com.calverex.smart.home.adv.api.data

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

object RoomDevicesDataManager {

    /**
     * Looked up once on first access; if the lookup yields null, mix-home support counts as false.
     */
    private val absWholeHouseService: AbsWholeHouseService? by lazy { serviceOf(AbsWholeHouseService::class) }

    @Volatile
    private var homeExist = false

    @Volatile
    private var roomAsTab = false

    @Volatile
    var selectedRoom: IRoomUIBean? = null
        private set


    fun destroy() {
        selectedRoom = null
    }


    fun homeExists() {
        homeExist = true
    }


    fun isHomeExists(): Boolean {
        return homeExist
    }


    fun isTab(): Boolean {
        return roomAsTab
    }

    fun roomSelected(room: IRoomUIBean?) {
        selectedRoom = room
    }


    fun setRoomAsTab(roomAsTab: Boolean) {
        this.roomAsTab = roomAsTab
    }

    // The whole house service is queried before the other conditions are checked
    fun shouldNotifyRoomDevicePageUpdate(): Boolean {
        val supportMixHome = absWholeHouseService?.isSupportMixHome() == true
        // True if any one condition holds; for example, rooms not shown as tabs and no room
        // selected still gives true when mix home is supported.
        return roomAsTab || selectedRoom != null || supportMixHome
    }

}
