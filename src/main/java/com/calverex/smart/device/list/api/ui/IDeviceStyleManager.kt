/*
 * Picks the device list's style for a room of a given size and switches it between list and grid.
 */
package com.calverex.smart.device.list.api.ui

interface IDeviceStyleManager {
    fun get(size: Int): IRoomStyleHandler

    fun change(): IRoomStyleHandler

    fun change(current: IRoomStyleHandler): IRoomStyleHandler

    fun isGridStyle(): Boolean
}
