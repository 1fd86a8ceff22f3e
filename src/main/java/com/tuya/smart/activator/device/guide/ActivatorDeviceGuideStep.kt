/*
 * The device guide step of this generation's pairing flow, on the activator's guide route
 * ("activator-device-guide"): the bean's mode, network, token and gateway as its extras.
 */
package com.tuya.smart.activator.device.guide

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideBean
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.api.service.MicroService

class ActivatorDeviceGuideStep : MicroService(), IMesosphereLaunchPlugin {
    override fun launch(context: Context, data: IMesosphereBean) {
        if (data !is ActivatorDeviceGuideBean) {
            return
        }
        val bundle = Bundle().apply {
            putInt("mode", data.mode)
            putString("ssid", data.ssid)
            putString("password", data.pass)
            putString("token", data.token)
            putString("gwId", data.gid)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-device-guide", bundle))
    }
}
