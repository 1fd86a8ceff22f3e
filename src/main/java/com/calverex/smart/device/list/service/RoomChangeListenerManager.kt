/*
 * Relays each room list change to all registered IRoomListChangeListener instances, passing the
 * same list to each.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener

class RoomChangeListenerManager: ListenerManager<IRoomListChangeListener>() {

    fun onRoomChanged(list: List<IRoomUIBean>) {
        listeners.forEach {
            it.onRoomChanged(list)
        }
    }

}
