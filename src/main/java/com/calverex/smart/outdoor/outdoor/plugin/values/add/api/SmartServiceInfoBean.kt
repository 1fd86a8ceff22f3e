/* A device's value-added services, one DeviceValuesAddStatusBean per ability key. Just data. */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

class SmartServiceInfoBean {
    var devId: String? = null
    val abilityMap: MutableMap<String, DeviceValuesAddStatusBean> = HashMap()
}
