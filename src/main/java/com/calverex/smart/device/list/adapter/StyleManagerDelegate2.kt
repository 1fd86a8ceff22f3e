/*
 * Wraps an IDeviceStyleManager so that style switching and the grid check go to the
 * FragmentRoomAdapter, while get(size) still comes from the wrapped manager. Both change overloads
 * toggle the adapter and return a new NoneStyleHandler, so callers receive a handler that leaves
 * the view alone.
 */
package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

internal class StyleManagerDelegate2(
    private val roomAdapter: FragmentRoomAdapter,
    private val real: IDeviceStyleManager
): IDeviceStyleManager {
    override fun change(): IRoomStyleHandler {
        roomAdapter.change()
        return NoneStyleHandler()
    }

    override fun get(size: Int): IRoomStyleHandler {
        return real.get(size)
    }

    override fun isGridStyle(): Boolean {
        return roomAdapter.isGridStyle()
    }

    override fun change(current: IRoomStyleHandler): IRoomStyleHandler {
       return change()
    }
}
