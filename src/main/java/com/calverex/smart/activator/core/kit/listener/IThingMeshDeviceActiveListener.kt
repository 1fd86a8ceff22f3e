/*
 * Hears a run that pairs several devices at once (mesh, beacon): each device, then the run's end.
 */
package com.calverex.smart.activator.core.kit.listener

interface IThingMeshDeviceActiveListener : IThingDeviceActiveListener {
    fun onFinish()
}
