/* What holds a room page, told when the page of a room is laid out (DevicesFragment). */
package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface RoomAttachedListener {
    fun onRoomAttached(room: IRoomUIBean)
}
