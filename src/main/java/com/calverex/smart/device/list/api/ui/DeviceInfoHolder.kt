/*
 * What holds the home device list's room pages: the selected room, the host's listeners, the
 * list's style (grid or list) and the move to a room.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface DeviceInfoHolder {
    fun getCurrentRoom(): IRoomUIBean?

    fun getListenerHolder(): ListenersHolder

    fun getStyleManager(): IDeviceStyleManager

    fun switchToRoom(roomId: Long)
}
