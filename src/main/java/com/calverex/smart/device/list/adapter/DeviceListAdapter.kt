/*
 * RecyclerView adapter for one room's device list. It asks the config's delegate provider for
 * delegates that match the grid flag, controller and room, keeps the returned list for outside
 * readers, and logs every item update before passing it to the base adapter.
 */
package com.calverex.smart.device.list.adapter

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/**
 * 设备列表适配器
 */
class DeviceListAdapter(
    context: Context,
    private val listConfig: DeviceListConfig,
    private val gridStyle: Boolean,
    private val roomUIBean: IRoomUIBean
) : BaseDeviceAdapter(context) {

    /**
     * Resolved on first use; the !! throws if AbsDeviceListService is not registered at that
     * moment.
     */
    private val controller by lazy {
        serviceOf(AbsDeviceListService::class)!!.deviceListConfig!!.deviceListController!!
    }
    var delegates: List<BaseDelegate>? = null
        private set

    override fun provideDelegates(context: Context): List<BaseDelegate> {
        return listConfig.delegateProvider.provideStyleDelegates(
            context,
            gridStyle,
            controller,
            roomUIBean
        ).apply {
            // Stays null until provideDelegates has run once.
            delegates = this
        }
    }

    override fun setItems(items: List<IHomeUIItem>?) {
        logDevList("DeviceListAdapter => room: ${roomUIBean.name}, ui size => ${items?.size ?: 0}")
        super.setItems(items)
    }
}
