/*
 * Told when the device list applies new data.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDeviceDataApplyListener {
    fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>)

    fun afterDataApplied()
}
