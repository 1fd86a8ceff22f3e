/*
 * Runs as the "device_card_long_press" block: it reads the "id" string from the incoming bundle
 * and dispatches "home_hub_more_device" with it stored as "uiBeanId".
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class DeviceLongClickBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any>(lifecycleOwner, "device_card_long_press") {

    override fun run(bundle: Bundle?) {
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_hub_more_device",
            Bundle().apply {
                // A null bundle or missing id stores null under "uiBeanId".
                putString("uiBeanId", bundle?.getString("id"))
            }
        )
    }
}
