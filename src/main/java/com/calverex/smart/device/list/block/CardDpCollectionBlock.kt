/*
 * Passes a request to show more of a card's functions to the injected controller when the payload
 * is a HomeItemUIBean; a null payload or any other type is ignored without error.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

class  CardDpCollectionBlock (lifecycleOwner: LifecycleOwner,
      private val dpController: IDpController) : BaseLogicBlockEx(lifecycleOwner, "device_card_show_dp_controller") {
      override fun runEx(t: Any?) {
         if (t is HomeItemUIBean) {
             dpController.onShowMoreFunClick(t)
         }
      }
}
