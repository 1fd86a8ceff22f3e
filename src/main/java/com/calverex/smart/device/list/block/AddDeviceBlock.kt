/*
 * Handles a tap on "add device". It records a stat event, adding the bundle's "position" value as
 * a parameter when there is one. Only for position "topButton" does it also send an assistant stat
 * event. It then hands the click to the device list controller, and any missing service, config or
 * controller skips that step without an error.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

class  AddDeviceBlock (lifecycleOwner: LifecycleOwner) :
      BaseLogicBlock(lifecycleOwner, "home_go_to_add_device") {

    override fun run(bundle: Bundle?) {
        // A null bundle and a missing key both give an empty position, so run(null) records the
        // event with no parameters and skips the assistant event.
        val position: String = bundle?.getString("position", "") ?: ""
        if (position.isEmpty()) {
            StatUtil.setStatEvent("thing_dtk1xb28rbwfdu7w9x84iz35n3l34211")
        } else {
            StatUtil.setStatEvent(
                "thing_dtk1xb28rbwfdu7w9x84iz35n3l34211",
                mapOf("position" to position))
        }
        if (position.isNotEmpty() && position == "topButton") {
            serviceOf<AIAssistantEnableService>()?.statEvent(
                "thing_Qilb3bGZXH4zeuo0FunXOVhqIDinbzsi",
                "card_click",
                mapOf(
                    "position_info" to mapOf(
                        "position_type" to "top_add_menu",
                        "position" to "manual")
                    ),
                "app_common")
        }
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.onAddDeviceClick()
    }
}
