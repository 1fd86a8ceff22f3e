/*
 * The value-added services' service, looked up under this class's name: a device's locally kept
 * status (a SmartServiceInfoBean's JSON, blank when none). The module table registers
 * ValuesAddServiceImpl.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import com.calverex.smart.api.service.MicroService

abstract class ValuesAddService : MicroService() {
    abstract fun getDeviceValuesAddLocalStatus(devId: String): String
}
