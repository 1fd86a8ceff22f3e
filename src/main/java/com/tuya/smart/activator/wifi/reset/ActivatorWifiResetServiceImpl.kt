/*
 * Registers the wifi reset service. launch opens ActivatorResetActivity with the bean and its mode
 * only when the data is an ActivatorWifiResetBean. For any other bean it does nothing.
 */
package com.tuya.smart.activator.wifi.reset

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.activator.wifi.reset.plug.api.ActivatorWifiResetService
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean
import com.tuya.smart.activator.wifi.reset.ui.activity.ActivatorResetActivity
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.activator.wifi.reset.plug.api.ActivatorWifiResetService")
class ActivatorWifiResetServiceImpl : ActivatorWifiResetService() {
    override fun launch(context: Context, data: IMesosphereBean) {
        if (data is ActivatorWifiResetBean) {
            ActivatorResetActivity.actionStart(context, data.mode, data, 0, false)
        }
    }
}
