/*
 * The Wi-Fi input step's service: it opens the input screen, and its caller hears the network
 * chosen (activatorInputWifiCallback) when the step ends.
 */
package com.tuya.smart.activator.input.wifi.plug.api

import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.api.service.MicroService

abstract class ActivatorInputWifiService : MicroService(), IMesosphereLaunchPlugin {
    var activatorInputWifiCallback: ActivatorInputWifiCallback? = null
}

interface ActivatorInputWifiCallback {
    fun wifiInfo(data: ActivatorInputWifiQuitBean)
}
