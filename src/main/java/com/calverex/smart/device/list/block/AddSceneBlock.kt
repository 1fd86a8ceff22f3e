/*
 * Handles a tap on "add scene". Unlike the device variant it reads nothing from the bundle: it
 * always records two stat events, the second tagged with position "topButton", then an assistant
 * event marked "link". It then forwards the click to the controller's onAddSceneClick.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

class  AddSceneBlock (lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "home_go_to_add_scene") {

    override fun run(bundle: Bundle?) {
        StatUtil.setStatEvent("thing_sksmj5qwgnjwyg3pq8hb1qecfew2bu02")
        StatUtil.setStatEvent("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",mapOf("position" to "topButton"))

        serviceOf<AIAssistantEnableService>()?.statEvent(
            "thing_Qilb3bGZXH4zeuo0FunXOVhqIDinbzsi",
            "card_click",
            mapOf(
                "position_info" to mapOf(
                    "position_type" to "top_add_menu",
                    "position" to "link")
                ),
            "app_common")

        // If the service, config or controller is null, the click is dropped after all the events
        // have already been recorded.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.onAddSceneClick()
    }
}
