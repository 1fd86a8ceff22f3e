/*
 * Group counterpart of the device mapper: answers UI bean list requests from the data hub it is
 * given, so both mappers report what that hub returns.
 */
package com.tuya.smart.homepage.common.block.common.device

import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.AbsOnDataMapperListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.tuya.smart.sdk.bean.GroupBean

class GroupMapper(private val dataHub: IUIDataHub) :
    AbsOnDataMapperListener<GroupBean>() {

    override fun getUIBeanList(): List<HomeItemUIBean> {
        return dataHub.getUIBeanList()
    }
}
