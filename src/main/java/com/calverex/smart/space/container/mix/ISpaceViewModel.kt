package com.calverex.smart.space.container.mix

/**
 * The space page's view model as its rows and blocks see it (written from its callers: the room
 * page's item controllers hand it to their rows, RoomDevicesRefreshBlock tells it of device changes).
 */
interface ISpaceViewModel {
    fun notifyDevicesChanged()
}
