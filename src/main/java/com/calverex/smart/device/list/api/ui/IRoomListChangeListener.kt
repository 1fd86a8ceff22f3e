/*
 * Told when the device list's rooms change.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface IRoomListChangeListener {
    fun onRoomChanged(list: List<IRoomUIBean>)
}
