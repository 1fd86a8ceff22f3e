/*
 * Maps device beans for the home data manager, answering its UI bean list requests by reading
 * straight from the UI data hub it was built with.
 */
package com.tuya.smart.homepage.common.block.common.device

import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.AbsOnDataMapperListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceMapper(private val dataHub: IUIDataHub) :
            AbsOnDataMapperListener<DeviceBean>() {
    override fun getUIBeanList(): List<HomeItemUIBean> {
        return dataHub.getUIBeanList()
    }
}
