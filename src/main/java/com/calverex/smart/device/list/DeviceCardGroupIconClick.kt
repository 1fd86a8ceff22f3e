/*
 * Logic block registered under the key device_card_group_icon_click (a card's name tap comes here
 * too): opens the panel of the card's group, or of its device, through the panel caller.
 */
package com.calverex.smart.device.list

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

internal class DeviceCardGroupIconClick(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_group_icon_click") {

    override fun runEx(any: Any?) {
        val info = any as? DeviceCardClickInfo ?: return
        val config = serviceOf<AbsDeviceListService>()?.deviceListConfig ?: return
        val caller = serviceOf<AbsPanelCallerService>() ?: return
        val activity = info.view.context.getActivity() ?: return
        if (info.bean.isGroup) {
            val group = info.bean.id?.toLongOrNull()?.let { config.deviceCoreProxy.getGroupBean(it) } ?: return
            caller.goPanel(activity, group, config.relationManager.isAdmin)
        } else {
            config.deviceCoreProxy.getDeviceBean(info.bean.id)?.let { caller.goPanel(activity, it) }
        }
    }
}
