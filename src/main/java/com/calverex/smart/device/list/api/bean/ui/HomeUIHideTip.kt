/*
 * The tip under a room's devices when some are hidden: whether all of them are, whether the hidden
 * ones are shown (the tip is open) and the room.
 */
package com.calverex.smart.device.list.api.bean.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

class HomeUIHideTip(val isAllHidden: Boolean, val isOpen: Boolean, val room: IRoomUIBean) : IHomeUIItem
