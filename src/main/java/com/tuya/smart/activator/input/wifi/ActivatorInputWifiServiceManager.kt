/*
 * Quit hook for the Wi-Fi input flow: a singleton that forwards the context and bean unchanged to
 * ActivatorMesophereKit.quit.
 */
package com.tuya.smart.activator.input.wifi

import android.content.Context

import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

object ActivatorInputWifiServiceManager :IMesosphereQuitPlugin{
    override fun quit(context: Context, data: IMesosphereBean) {
        ActivatorMesophereKit.quit(context, data)
    }

}
