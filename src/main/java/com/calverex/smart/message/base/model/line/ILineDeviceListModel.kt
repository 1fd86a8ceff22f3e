/*
 * The devices of one home that may push to LINE.
 */
package com.calverex.smart.message.base.model.line

interface ILineDeviceListModel {
    fun getHomeDeviceListByIds(homeId: Long)

    fun onDestroy()
}
