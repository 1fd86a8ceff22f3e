/*
 * Goes on from the category list: the chosen category's pairing page (ModuleBridge, with the
 * gateway when the category pairs through one), and closes the list when asked.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean

object DeviceListQuitHelper {
    fun gotoTipActivity(
        context: Context,
        levelThirdBean: CategoryLevelThirdBean?,
        cableGateway: Boolean,
        wifiGateway: Boolean,
        gwId: String?,
        finish: Boolean
    ) {
        ModuleBridge.launch(context, levelThirdBean = levelThirdBean, gwId = if (cableGateway || wifiGateway) gwId else null)
        if (finish && context is Activity) {
            context.finish()
        }
    }
}
