/*
 * Starts the pairing step a bean is meant for: the service that the module table names for the
 * step's route opens it. A step that no row names starts nothing.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.android.common.utils.L

object MesosphereLaunchOperator {
    fun launch(context: Context, data: IMesosphereBean) {
        val step = MesosphereInnerOperator.getService(data.actionName)
        if (step is IMesosphereLaunchPlugin) {
            step.launch(context, data)
        } else {
            L.w("MesosphereLaunchOperator", "no step for ${data.actionName.router}")
        }
    }
}
