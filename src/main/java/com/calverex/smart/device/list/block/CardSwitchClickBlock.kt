/*
 * Passes a card switch tap to the controller's onSwitchClick when the payload is a HomeItemUIBean,
 * and ignores null or any other payload.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import org.json.JSONException

class  CardSwitchClickBlock (lifecycleOwner: LifecycleOwner,
     private val dpController: IDpController):
    BaseLogicBlockEx(lifecycleOwner, "device_card_switch_click"){
    /**
     * A JSONException from the controller is declared here, not caught, so it reaches whoever
     * calls runEx.
     */
    @Throws(JSONException::class)
    override fun runEx(t: Any?) {
        if (t is HomeItemUIBean){
            dpController.onSwitchClick(t)
        }
    }
}
