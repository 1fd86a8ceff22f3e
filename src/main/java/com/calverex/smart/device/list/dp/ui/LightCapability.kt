/*
 * Listens for extended data-point change events of the "thousand" capability. When the event id
 * belongs to the entity that manager covers, it tells LightDpContentManager to refresh. The id
 * comparison is left to manager.sameEntity rather than done here.
 */
package com.calverex.smart.device.list.dp.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.api.BaseLogicBlock

private class LightCapability(lifecycleOwner:LifecycleOwner,
                              private val manager: LightDpContentManager,
                              ) : BaseLogicBlock(lifecycleOwner, "extended_dp_change") {

    override fun run(args: Bundle?) {
        if (args == null) {
            return
        }
        val capability = args.getString("capability")

        if (capability != "thousand") {
            return
        }
        if(!manager.sameEntity(args.getString("id"))){
            return
        }

        L.d("LightCapability", "light capability changed")
        manager.capabilityChanged()
    }
}
