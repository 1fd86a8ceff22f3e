/*
 * Logic block registered under the key device_card_name_click that forwards a name tap to the
 * block keyed device_card_group_icon_click, so both taps share one handler.
 */
package com.calverex.smart.device.list

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlockEx

internal class DeviceCardNameClick(lifecycleOwner: LifecycleOwner) : BaseLogicBlockEx(lifecycleOwner, "device_card_name_click") {


    override fun runEx(params: Any?) {
        // The cast throws if params is null or not a DeviceCardClickInfo.
        val deviceInfo = params as DeviceCardClickInfo
        val service = serviceOf(AbsHomeCommonLogicService::class)
        // When the service is absent, the click is dropped without any error.
        service?.executeBlockEx("device_card_group_icon_click", deviceInfo)
    }
}
