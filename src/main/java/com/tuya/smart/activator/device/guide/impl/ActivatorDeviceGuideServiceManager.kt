/*
 * The device guide step's quit plugin: hands each quit, with its context and bean unchanged, to
 * ActivatorMesophereKit.quit, as the Wi-Fi reset step's does.
 */
package com.tuya.smart.activator.device.guide.impl

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

object ActivatorDeviceGuideServiceManager : IMesosphereQuitPlugin {
    override fun quit(context: Context, data: IMesosphereBean) {
        ActivatorMesophereKit.quit(context, data)
    }
}
