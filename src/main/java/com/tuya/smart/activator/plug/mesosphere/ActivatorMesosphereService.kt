/*
 * The hub's service, found by its class name in the module table (ActivatorMesophereKit).
 */
package com.tuya.smart.activator.plug.mesosphere

import com.tuya.smart.api.service.MicroService

abstract class ActivatorMesosphereService : MicroService(), IActivatorMesosphere
