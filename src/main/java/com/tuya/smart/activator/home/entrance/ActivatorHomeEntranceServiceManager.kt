/*
 * Quit hook for the home entrance flow: a singleton that passes the context and bean straight to
 * ActivatorMesophereKit.quit without reading or changing them.
 */
package com.tuya.smart.activator.home.entrance

import android.content.Context

import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

object ActivatorHomeEntranceServiceManager :IMesosphereQuitPlugin{
    override fun quit(context: Context,data: IMesosphereBean) {
        ActivatorMesophereKit.quit(context,data)
    }

}
