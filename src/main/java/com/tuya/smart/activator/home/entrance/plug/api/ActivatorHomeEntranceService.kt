/*
 * The add-device home step's service: it opens the add-device home.
 */
package com.tuya.smart.activator.home.entrance.plug.api

import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.api.service.MicroService

abstract class ActivatorHomeEntranceService : MicroService(), IMesosphereLaunchPlugin
