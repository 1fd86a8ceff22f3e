/*
 * What a room page of the home device list shows: its rows made from the home's cards, and the
 * delegates that draw them in the list or grid style.
 */
package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate

interface IDelegateProvider {
    fun provideShownData(config: DeviceListConfig, data: List<HomeItemUIBean>, room: IRoomUIBean): List<IHomeUIItem>

    fun provideStyleDelegates(context: Context, gridStyle: Boolean, controller: IDeviceListController, room: IRoomUIBean): List<BaseDelegate>
}
