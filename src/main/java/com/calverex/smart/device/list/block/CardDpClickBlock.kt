/*
 * Passes a card data point click to the injected controller, giving it the item and data point
 * from a SingleDp payload; a payload of any other type, or null, is ignored.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.SingleDp
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

class  CardDpClickBlock (lifecycleOwner: LifecycleOwner,
     private val dpController: IDpController):
    BaseLogicBlockEx(lifecycleOwner, "device_card_dp_click") {
    override fun runEx(t: Any?) {
        if (t is SingleDp) {
            dpController.onFunctionClick(t.homeItemUIBean, t.dpUiBean)
        }
    }
}
