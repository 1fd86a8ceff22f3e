/*
 * The Wi-Fi reset step's service: it opens the reset screen for the step's bean.
 */
package com.tuya.smart.activator.wifi.reset.plug.api

import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.api.service.MicroService

abstract class ActivatorWifiResetService : MicroService(), IMesosphereLaunchPlugin
