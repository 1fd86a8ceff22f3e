/*
 * A singleton quit plugin that passes every quit request, with its context and bean unchanged, to
 * ActivatorMesophereKit.quit.
 */
package com.tuya.smart.activator.wifi.reset

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

object ActivatorWifiResetServiceManager: IMesosphereQuitPlugin {
    override fun quit(context: Context, data: IMesosphereBean) {
        ActivatorMesophereKit.quit(context, data)
    }
}
