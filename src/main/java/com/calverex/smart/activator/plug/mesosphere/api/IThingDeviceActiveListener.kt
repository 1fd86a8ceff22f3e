/*
 * What the host hears from the add-device flow: devices added, a device's panel to open, and
 * rooms changed.
 */
package com.calverex.smart.activator.plug.mesosphere.api

interface IThingDeviceActiveListener {
    fun onDevicesAdd(devIds: MutableList<String>?)

    fun onOpenDevicePanel(devId: String?)

    fun onRoomDataUpdate()
}
