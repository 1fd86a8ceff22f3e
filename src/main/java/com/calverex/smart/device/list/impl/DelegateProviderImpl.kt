/*
 * Implements the delegate provider by forwarding each call unchanged to two helpers. One helper
 * picks the data to show, and the other builds the view delegates. Neither helper is created until
 * its method is first called. After that, the same instance is reused for every later call on this
 * provider.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDelegateProvider
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DelegateProviderImpl : IDelegateProvider {

    /**
     * Created on the first provideShownData call and reused afterwards.
     */
    private val dataProvider by lazy { DefaultProvideShownData() }
    /**
     * Created on the first provideStyleDelegates call. Each call still returns a newly built
     * delegate list.
     */
    private val delegator by lazy { DefaultDelegateLogic() }
    override fun provideShownData(config: DeviceListConfig, data: List<HomeItemUIBean>, room : IRoomUIBean): List<IHomeUIItem> {
        return dataProvider.provideShownData(config, data, room)
    }

    override fun provideStyleDelegates(context: Context, gridStyle: Boolean, controller: IDeviceListController, room: IRoomUIBean)
            : List<BaseDelegate> {
        return delegator.provideStyleDelegates(context, gridStyle, controller,room)
    }
}
