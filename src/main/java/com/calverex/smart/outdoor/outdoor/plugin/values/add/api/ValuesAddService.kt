/*
 * The value-added services' service, looked up under this class's name: a device's locally kept
 * status (a SmartServiceInfoBean's JSON, blank when none). No module of this tree registers one.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import com.calverex.smart.api.service.MicroService

abstract class ValuesAddService : MicroService() {
    abstract fun getDeviceValuesAddLocalStatus(devId: String): String
}
