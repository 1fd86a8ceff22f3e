/*
 * Passes a card's switch-off tap to the controller's onSwitchClose when the payload is a
 * HomeItemUIBean; null or any other payload does nothing.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import org.json.JSONException

class  CardSwitchOffClickBlock (lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController):
    BaseLogicBlockEx(lifecycleOwner, "device_card_switch_off_click"){
    /**
     * A JSONException from onSwitchClose is not caught here and reaches the caller of runEx.
     */
    @Throws(JSONException::class)
    override fun runEx(t: Any?) {
        if (t is HomeItemUIBean){
            dpController.onSwitchClose(t)
        }
    }
}
