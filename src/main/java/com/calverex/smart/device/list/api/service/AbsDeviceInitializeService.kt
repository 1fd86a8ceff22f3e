/*
 * The device list's start-up service, asked by the device list plugin to set its module up as the
 * plugin is created (none is registered in the module table: the plugin goes on without it).
 */
package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService

abstract class AbsDeviceInitializeService : MicroService() {
    abstract fun initialize()
}
